/*
 * Runs the settings screen. It checks the app version and shows an update row, and it keeps a
 * push-notification switch in step with either the server or a local preference. It reads and
 * clears the cache on a worker thread, and it opens dialogs or screens for cancelling a
 * subscription, rating the app, the agreement page and a font label. Worker results reach the
 * views only through the Handler, keyed by message codes 1 and 2. The version response saved in
 * entity is what a click on the update row later reads. Both push branches read the guide_activity
 * preference to decide whether the server is told of a change.
 */
package com.dorvezo.abroad.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.services.UpdateDataTask;
import com.zaldavia.dev.libs.utils.MarketUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.PushStatusEntity;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.VersionInfoEntity;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.CacheManager;
import com.dorvezo.abroad.ui.contract.PushStatusContract;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.contract.VersionContract;
import com.dorvezo.abroad.ui.presenter.PushStatusPresenter;
import com.dorvezo.abroad.ui.presenter.StoreGradePresenter;
import com.dorvezo.abroad.ui.view.StoreGradeView;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.ui.presenter.VersionPresenter;
import com.dorvezo.abroad.ui.view.SwitchButton;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.util.Map;

/**
 * @title 设置界面
 */
public class SettingActivity extends BaseActivity<VersionPresenter>
		implements VersionContract.View, View.OnClickListener ,UserInfoContract.View {
	@BindView(R.id.push_sb)
	SwitchButton pushSb;// 推送开关
	@BindView(R.id.cache_size_tv)
	TextView cacheSizeTv;
	@BindView(R.id.clear_cache_rl)
	RelativeLayout clearCacheRl;
	@BindView(R.id.last_version_tv)
	TextView lastVersionTv;
	@BindView(R.id.new_version_tv)
	TextView newVersionTv;
	@BindView(R.id.update_version_rl)
	RelativeLayout updateVersionRl;
	@BindView(R.id.old_version_tv)
	TextView oldVersionTv;
	@BindView(R.id.update_version_ll)
	LinearLayout updateVersionLl;
	/**
	 * Last version-check result; null until onSuccess(VersionInfoEntity) runs, and the update-row
	 * click returns early while it is null.
	 */
	private VersionInfoEntity entity;
	@BindView(R.id.cancel_monthly_rl)
	RelativeLayout cancelMonthlyRl;
	@BindView(R.id.give_good_advice)
	RelativeLayout giveGoodAdiceRl;
	@BindView(R.id.agree_rl)
	RelativeLayout agreeRl;
	@BindView(R.id.font_rl)
	RelativeLayout fontRl;
	@BindView(R.id.type_name)
	TextView typeName;

	/**
	 * Set in configViews; the switch's confirm handlers call it with no null check of their own.
	 */
	private PushStatusPresenter pushStatusPresenter;

	/**
	 * Created lazily on the first RESULT_OK for request 53, with userInfoView as its callback
	 * rather than the activity itself.
	 */
	private UserInfoPresenter userInfoPresenter;
	private StoreGradePresenter storeGradePresenter;
	/**
	 * Separate callback for userInfoPresenter, so rating-status replies are handled here instead
	 * of by the activity's own onSuccess, which only shows a toast.
	 */
	private UserInfoContract.View userInfoView = new UserInfoContract.View() {

		@Override
		public <T> void onSuccess(T t, int requestCode) {
			switch (requestCode) {
				case 12://查看好评状态
					UserInfo userInfo = (UserInfo) t;
					// Only a user whose UserInfo reports no praise yet leads to getUserPraise; any
					// request code other than 12 is ignored.
					if (!userInfo.isHasPraise()) {
						if (storeGradePresenter == null) {
							storeGradePresenter = new StoreGradePresenter();
						}
						storeGradePresenter.getUserPraise(AbsHashParams.getMap());
					}
					break;
			}
		}

		@Override
		public void onFailStatus(int code, int requestCode) {

		}

		@Override
		public void showLoading() {
		}

		@Override
		public void hideLoading() {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK, or any request code but 53, is only passed on to super.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case 53:{
					if(userInfoPresenter == null) {
						userInfoPresenter = new UserInfoPresenter(userInfoView);
					}
					// Opens the store page for this app's package, then asks for the activity
					// status; that reply is handled by userInfoView.
					MarketUtil.toMarket(mContext, ApkManager.getInstance().getPackageName(mContext),null);
					userInfoPresenter.getActivityStatus(AbsHashParams.getMap());
				}
				break;
			}
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}


	@Override
	public void onResume() {
		super.onResume();
		TCAgentUtils.onPageStart(mContext, "系统设置");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgentUtils.onPageEnd(mContext, "系统设置");
	}

	@Override
	public void configViews() {
		// Registers the version presenter and a push presenter whose replies go to PushStatusView,
		// then starts the cache-size read, whose result arrives later as handler message 2.
		initPresenter(new VersionPresenter(this));
		pushStatusPresenter = new PushStatusPresenter(new PushStatusView());
		getCacheSize();
	}

	@Override
	public void initData() {
		oldVersionTv.setText(":" + ApkManager.getInstance().getVersionName(this));
		Map<String, String> params = AbsHashParams.getMap();
		// The reply comes back through onSuccess(VersionInfoEntity), which stores entity and picks
		// which version row is visible.
		mPresenter.checkVersion(params);

		// 请求接口 获取推送信息
		if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
			if (pushStatusPresenter != null) {
				pushStatusPresenter.getPushStatus(params);
			}
		} else {
			oldVersionTv.postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean isPush = SharedPreferencesUtil.getInstance().getBoolean("isPush");
					if (isPush != pushSb.isChecked()) {
						pushSb.setChecked(isPush);
					}
				}
			}, 300);
		}

		// The font label starts as the simple type each time initData runs, because the font
		// dialog's choice is not saved anywhere.
		typeName.setText(getString(R.string.text_type_simple));
	}

	@Override
	public void bindEvent() {
		clearCacheRl.setOnClickListener(this);
		updateVersionRl.setOnClickListener(this);
		cancelMonthlyRl.setOnClickListener(this);
		giveGoodAdiceRl.setOnClickListener(this);
		agreeRl.setOnClickListener(this);
		fontRl.setOnClickListener(this);

		/** 通知栏开关 **/
		pushSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton sb, final boolean isChecked) {
				// Each toggle asks for confirmation first; cancel flips the switch back, so the
				// switch stays changed only after a confirm.
				if (isChecked) {
					DialogManager.getInstance().initDialog(mContext, getString(R.string.open_push), getString(R.string.open_push_info), new OnDialogButtonClickListener() {
						@Override
						public void onDialogConfirmClick() {
							// 请求修改推送状态
							if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
								Map<String, String> map = AbsHashParams.getMap();
								map.put("isPush", "1");
								pushStatusPresenter.setPushStatus(map);
							}

							SharedPreferencesUtil.getInstance().putBoolean("isPush", isChecked);
						}

						@Override
						public void onDialogCancelClick() {
							pushSb.setChecked(false);
						}
					}).show();
				} else {
					DialogManager.getInstance().initDialog(mContext, getString(R.string.close_push), getString(R.string.close_push_info), new OnDialogButtonClickListener() {

						@Override
						public void onDialogConfirmClick() {
							// 请求修改推送状态
							if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
								Map<String, String> map = AbsHashParams.getMap();
								map.put("isPush", "0");
								pushStatusPresenter.setPushStatus(map);
							}

							SharedPreferencesUtil.getInstance().putBoolean("isPush", isChecked);
						}

						@Override
						public void onDialogCancelClick() {
							pushSb.setChecked(true);
						}
					}).show();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clear_cache_rl: // 清除缓存
				DialogManager.getInstance().initDialog(this, getString(R.string.text_is_clear_cache), new OnDialogButtonClickListener() {

					@Override
					public void onDialogConfirmClick() {
						clearCache();
					}

					@Override
					public void onDialogCancelClick() {
						return;
					}

				}).show();
				break;

			case R.id.update_version_rl: // 版本更新
				// With no version result yet, the click is ignored.
				if (entity == null) {
					return;
				}

				// Compares the server version with the installed version name; only a positive
				// result offers the download, otherwise the click does nothing.
				if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(this)) > 0) {
					if (entity.getData() == null) {
						return;
					}

					final String downloadUrl = entity.getData().getVersionUpdateInfo().getDownloadLink();

					if (TextUtils.isEmpty(downloadUrl)) {
						return;
					}

					// The file name is the text after the last slash; for example, a/b/app.apk
					// gives app.apk. With no slash, lastIndexOf returns -1, so the whole URL is
					// used.
					final String mFilePath = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
					DialogManager.getInstance().initDialog(this,
							getString(R.string.text_update_version) + entity.getVersion(), new OnDialogButtonClickListener() {

								@Override
								public void onDialogConfirmClick() {
									// 根据保存的下载状态判断是否正在下载APK
									boolean downloadStatus = SharedPreferencesUtil.getInstance().getBoolean("DOWNLOAD_STATUS", false);
									if (!downloadStatus) {
										ToastUtils.showToast(getString(R.string.text_downloading));
										SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS", true);
										new UpdateDataTask(mContext, mFilePath).execute(new String[]{downloadUrl});
									} else {
										ToastUtils.showToast(getString(R.string.text_downloading));
									}

								}

								@Override
								public void onDialogCancelClick() {
									return;
								}
							}).show();
				}
				break;
			case R.id.cancel_monthly_rl:
				baseStartActivityForResult(CancelMonthlyActivity.class, 51);
				break;
			case R.id.give_good_advice: // 给个好评：好评引导弹窗
				// The view has to exist before the dialog can be built around it, so the dialog is
				// handed back to it afterwards through setData; the dialog's clicks also go to the
				// view's listener.
				StoreGradeView gradeView = new StoreGradeView(this);
				DialogPlus gradeDialog = DialogPlus.newDialog(this)
						.setContentHolder(new ViewHolder(gradeView))
						.setContentBackgroundResource(getResources().getColor(R.color.transparent))
						.setGravity(Gravity.CENTER)
						.setOnClickListener(gradeView.onClickListener)
						.create();
				gradeView.setData(gradeDialog);
				gradeDialog.show();
				break;
			case R.id.agree_rl://在应用内网页打开协议
			// Opens the agreement page in WebH5Activity with a navigation bar, the agreement title
			// and the page URL as extras.
			Intent intent = new Intent(mContext, WebH5Activity.class);
			intent.putExtra("showNavigationBar", true);
			intent.putExtra("navTitle",
					getResources().getString(R.string.text_zaldavia_agreement1));
			intent.putExtra("url",
					"https://www.provider.example/app/p/policy/private_android.html");
			startActivity(intent);
				break;

			case R.id.font_rl://字体类型

				showBottomSexDialog();

				break;
		}

	}
	/**
	 * Bottom sheet with two font choices and a cancel button; a choice only sets the typeName
	 * label and shows a toast, and nothing is saved here.
	 */
	private void showBottomSexDialog() {

		final View inflate = ((LayoutInflater) getSystemService(
				LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_select_font_type, null);
		final DialogPlus sexDialog = DialogPlus.newDialog(this)
				.setContentHolder(new ViewHolder(inflate))
				.setContentBackgroundResource(getResources().getColor(R.color.transparent))
				.setGravity(Gravity.BOTTOM)
				.create();

		TextView manTv = (TextView) inflate.findViewById(R.id.man_tv);
		TextView womanTv = (TextView) inflate.findViewById(R.id.woman_tv);
		TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);

		manTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				typeName.setText(getString(R.string.text_type_simple));
				sexDialog.dismiss();

				ToastUtils.showToast(getString(R.string.text_dialog_info));
			}
		});
		womanTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				typeName.setText(getString(R.string.text_type_no_simple));
				sexDialog.dismiss();

				ToastUtils.showToast(getString(R.string.text_dialog_info));
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sexDialog.dismiss();
			}
		});
		sexDialog.show();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void hideLoading() {
		dismissDialog();
	}

	@Override
	public void showLoading() {
		showDialog();
	}

	@Override
	public void onSuccess(VersionInfoEntity entity) {
		this.entity = entity;
		if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(this)) > 0) {
			lastVersionTv.setVisibility(View.INVISIBLE);
			updateVersionLl.setVisibility(View.VISIBLE);
			newVersionTv.setText(getString(R.string.text_update_version) + entity.getVersion());
		} else {
			lastVersionTv.setVisibility(View.VISIBLE);
			updateVersionLl.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showBookDetail(BookDetail bookDetail) {

	}

	@Override
	public void showBookToc(BookChapters data) {

	}

	/**
	 * Tied to the thread that creates the activity, which is the UI thread. Worker runnables send
	 * 1 after clearing the cache and 2 with the size string in obj. The null checks cover views
	 * that unbind has already set to null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if (cacheSizeTv != null) {
						Toast.makeText(SettingActivity.this, R.string.text_clear_cache_success, Toast.LENGTH_SHORT).show();
						// After a clear, the size is shown as 0.00K without measuring the cache
						// again.
						cacheSizeTv.setText(getString(R.string.text_cache_size) + " (0.00K)");
					}
					break;

				case 2:
					if (cacheSizeTv != null) {
						String cacheSize = (String) msg.obj;
						cacheSizeTv.setText(getString(R.string.text_cache_size) + " (" + cacheSize + ")");
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 清理缓存
	 */
	private void clearCache() {
		// Clearing runs on a pool thread; the views change only when message 1 reaches the
		// handler.
		ThreadPoolUtils.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				CacheManager.getInstance().clearCache(false, true);
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * 获取缓存大小
	 */
	private void getCacheSize() {
		ThreadPoolUtils.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The size is read on a pool thread and handed to the handler as message 2, so the
				// views are touched only on the UI thread.
				String cacheSize = CacheManager.getInstance().getCacheSize();
				Message msg = new Message();
				msg.what = 2;
				msg.obj = cacheSize;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 推送接口回调
	 */
	private class PushStatusView implements PushStatusContract.View {

		@Override
		public void showPushStatus(final int isSuc, final PushStatusEntity pushStatusEntity) {
			// Only isSuc 0 is acted on. A data value of "0" means off and any other non-null value
			// means on; for example, "1" turns the switch on after 300 ms if it is off.
			if (isSuc == 0) {
				oldVersionTv.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (pushSb != null && pushStatusEntity != null && pushStatusEntity.data != null) {
							boolean isPush = !pushStatusEntity.data.equals("0");
							if (isPush != pushSb.isChecked()) {
								pushSb.setChecked(isPush);
							}
						}
					}
				}, 300);
			}
		}

		@Override
		public void showLoading() {

		}

		@Override
		public void hideLoading() {

		}
	}

	@Override
	public <T> void onSuccess(T t, int requestCode) {
		ToastUtils.showToast(R.string.text_cancel_success);
	}

	@Override
	public void onFailStatus(int i, int i1) {

	}

}
