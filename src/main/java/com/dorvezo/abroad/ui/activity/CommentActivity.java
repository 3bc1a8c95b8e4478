/*
 * Shows one book comment passed in the launching Intent together with a paged list of its replies,
 * and lets the user refresh, load more and write a reply. initData reads the Intent extras,
 * renders the comment through updateView and requests the first reply page through onRefresh. The
 * presenter answers through showReplyComment and onCompleted. pageIndex holds the last page that
 * came back with replies, while loadingPageIndex holds the page being requested, so a page number
 * is committed only once data arrives. An EventBus subscription lets other screens force a reply
 * reload by posting a "RefreshCommentReplay" message.
 */
package com.dorvezo.abroad.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookComment;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.BookDetail;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.adapter.ReplyCommentAdapter;
import com.dorvezo.abroad.ui.contract.BookCommentContract;
import com.dorvezo.abroad.ui.presenter.BookCommentPresenter;
import com.dorvezo.abroad.ui.view.CommentEditView;
import com.dorvezo.abroad.utils.TCAgentUtils;
import com.dorvezo.abroad.view.recyclerview.MyRecyclerView;
import com.dorvezo.abroad.view.recyclerview.decoration.DividerDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity<BookCommentPresenter> implements BookCommentContract.View,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key for the Parcelable comment to show; without it initData renders nothing and
     * no replies are requested.
     */
    public static final String BOOK_COMMENT_BEAN = "BookComment";
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ivHeadView)
    ImageView ivHeadView;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvDigset)
    TextView tvDigset;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPlatform)
    TextView tvPlatform;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.replayLayout)
    LinearLayout replayLayout;
    @BindView(R.id.refresh_header)
    View refreshHeader;
    @BindView(R.id.load_more_footer)
    View loadMoreFooter;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.commentEditView)
    CommentEditView commentEditView;

    /**
     * Forwarded to commentEditView; stays empty when the "BookId" extra is absent.
     */
    String bookId = "";
    /**
     * Stays null until initData finds the comment extra; updateView, onRefresh and onLoadMore all
     * do nothing while it is null.
     */
    protected BookComment bookComment = null;
    private ReplyCommentAdapter replyCommentAdapter;
    /**
     * Handed to the adapter at construction; later changes go through the adapter's clear and
     * addAll.
     */
    private List<ReplayComment> replayCommentList = new ArrayList<>();
    private BookDetail bookDetail;
    /**
     * Replies per request; also used in showReplyComment to tell whether the last page was full.
     */
    private int pageSize = 20;
    /**
     * Last page whose replies were applied; onLoadMore asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Page currently requested; copied into pageIndex only when a non-empty reply list arrives.
     */
    private int loadingPageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Registration here is paired with unregister in onDestroy, so onMessageEventPostThread
        // receives posts only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end must use the same label for the analytics pair to match.
        TCAgentUtils.onPageStart(mContext, "书评页");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "书评页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        // The presenter gets this activity as its view, so its results come back through
        // showReplyComment and onCompleted.
        BookCommentPresenter mPresenter = new BookCommentPresenter(mContext, this);
        initPresenter(mPresenter);

        // initData depends on this adapter already existing, because updateView passes the
        // comment's embedded replies to showReplyComment.
        replyCommentAdapter = new ReplyCommentAdapter(mContext, replayCommentList);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_C9C9C9), 1,
                UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerview.setAdapter(replyCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        // The reply block stays hidden while the adapter is empty; the same check is repeated
        // after every response.
        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(true);
        refreshHeader.setBackgroundResource(R.drawable.shape_comment_bg);
        loadMoreFooter.setBackgroundResource(R.drawable.shape_comment_bg);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");
            commentEditView.setBookId(bookId);
        }

        if (getIntent().hasExtra("BookDetail")) {
            bookDetail = getIntent().getParcelableExtra("BookDetail");
        }

        // This extra drives the screen: it sets the id replies are posted under, renders the
        // header and requests page 1 of replies.
        if (getIntent().hasExtra(BOOK_COMMENT_BEAN)) {
            bookComment = getIntent().getParcelableExtra(BOOK_COMMENT_BEAN);
            commentEditView.setTid(bookComment.getId());
            updateView();
            onRefresh();
        }

        // When "BookCommentEdit" is true, the keyboard is opened through a 200 ms post on the edit
        // view rather than during initData itself.
        if (getIntent().hasExtra("BookCommentEdit") && getIntent().getBooleanExtra("BookCommentEdit", false)) {
            commentEditView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 200);
        }
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivReplay).setOnClickListener(onClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // With no comment or no embedded reply list, the layout is put into its refreshing state
        // on its next message-queue pass; showReplyComment or onCompleted clears it.
        if (bookComment == null || bookComment.getReply() == null) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 19 with RESULT_OK broadcasts a "BookDetail" MessageEvent to other
        // subscribers.
        if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            EventBus.getDefault().post(new MessageEvent("BookDetail"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivReplay:
                    commentEditView.showSoftKeyboard();
                    break;
                case R.id.ivBack:
                    finish();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // POSTING mode runs this on the poster's thread; the reload always restarts from page 1.
        if (messageEvent.getMessage().equals("RefreshCommentReplay")) {
            onRefresh();
        }
    }

    public void updateView() {
        if (bookComment != null) {

            // Loads the avatar with a default head image while loading, cropped square.
            GlideUtils.load(bookComment.getAvatar(), R.mipmap.yk_default_head_avatar, 0, new CropSquareTransformation(), ivHeadView);

            tvNickName.setText(bookComment.getUsername());
            tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
            tvFans.setText(bookComment.getGoupTitle());
            tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
            tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
            tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);
            // The post time is parsed to milliseconds, then shown as a relative description.
            long time = FormatUtils.getDate(bookComment.getPostTime());
            tvTime.setText(FormatUtils.getDescriptionTimeFromDate(time));
            tvPlatform.setText("");

            // Turns forum markup into HTML: colour tags are dropped and each "[em=smile]" becomes
            // <img src="smile" />, which Html.fromHtml hands to imgGetter with source "smile".
            String content = bookComment.getContents().replace("[color=red]", "").replace("[/color]", "")
                    .replace("[em=", "<img src=\"").replace("]", "\" />");

            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Source "smile" is read from the asset path "face.png/smile.png".
                    String fileName = source + ".png";
                    Drawable drawable = null;
                    // 根据Html Image标签，从Assets目录中获取相应的资源
                    try {
                        // Faces are drawn square at half this dimension plus 10 px; a 40 px
                        // dimension gives 30×30 bounds.
                        int imageSize = getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                        InputStream is = getResources().getAssets().open("face.png/" + fileName);

                        drawable = Drawable.createFromStream(is, null);
                        is.close();
                        // 对图片进行宽、高的设置
                        drawable.setBounds(0, 0, imageSize/2 + 10, imageSize/2 + 10);

                    } catch (IOException e) {
                        // On IOException the getter returns null.
                        e.printStackTrace();
                    }

                    return drawable;
                }
            };

            tvComment.setText(Html.fromHtml(content, imgGetter, null));
            // Embedded replies go through the same path as a server response; loadingPageIndex is
            // still 1, so the adapter is cleared first.
            showReplyComment(bookComment.getReply());

        }
    }

    /**
     * Resets both indices to 1 and re-enables load more, which showReplyComment may have turned
     * off.
     */
    @Override
    public void onRefresh() {
        if (bookComment != null) {
            swipeToLoadLayout.setLoadMoreEnabled(true);
            // Reply requests always send the comment id, page number and page size.
            Map<String, String> params = AbsHashParams.getMap();
            params.put("tid", bookComment.getId());
            pageIndex = 1;
            loadingPageIndex = 1;
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", pageSize + "");
            mPresenter.getReply(params);
        }

    }


    @Override
    public void showTopic(BookCommentEntity bookCommentEntity) {

    }

    @Override
    public void onLoadMore() {
        if (bookComment != null) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("tid", bookComment.getId());
            // pageIndex advances only once the requested page comes back with replies, so a failed
            // request asks for the same page again; onRefresh resets it to 1.
            loadingPageIndex = pageIndex + 1;
            params.put("pageIndex", loadingPageIndex + "");
            params.put("pageSize", pageSize + "");
            mPresenter.getReply(params);
        }
    }

    /**
     * A non-empty list commits loadingPageIndex into pageIndex; page 1 replaces the adapter
     * contents and later pages append. A null or empty list stops any load-more indicator and
     * disables load more.
     */
    @Override
    public void showReplyComment(List<ReplayComment> replayCommentList) {
        swipeToLoadLayout.setRefreshing(false);
        if (replayCommentList != null && replayCommentList.size() > 0) {
            pageIndex = loadingPageIndex;
            if (pageIndex <= 1) {
                replyCommentAdapter.clear();
            }

            replyCommentAdapter.addAll(replayCommentList);

        } else {

            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }

        // A short last page disables load more: with pageSize 20 and pageIndex 2 but 35 replies
        // held, 40 > 35 turns it off until the next onRefresh.
        if (pageSize * pageIndex > replyCommentAdapter.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }

        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
