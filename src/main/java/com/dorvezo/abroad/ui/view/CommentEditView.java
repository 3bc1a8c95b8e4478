/*
 * Provides a comment input bar with a paged emoji panel that posts new topics or replies through
 * BookCommentPresenter. Construction inflates the layout, binds fields with ButterKnife, creates
 * the presenter, builds one grid page per 24 emoji from the assets and wires the listeners.
 * Tapping an emoji inserts a #[name]# token with an image span at the cursor. On send, the tokens
 * become [em=...] markup, and isReplay chooses between addReplyComment and addTopic. Callers must
 * supply setBookId, setTid for replies, and setBaseActivity for keyboard handling and the login
 * redirect; the presenter callbacks here are empty.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.ReplayComment;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.activity.LoginActivity;
import com.dorvezo.abroad.ui.adapter.FaceGVAdapter;
import com.dorvezo.abroad.ui.adapter.FaceVPAdapter;
import com.dorvezo.abroad.ui.contract.BookCommentContract;
import com.dorvezo.abroad.ui.presenter.BookCommentPresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentEditView extends BaseFrameLayout<BookCommentPresenter> implements BookCommentContract.View {

    @BindView(R.id.tvEmoji)
    ImageView tvEmoji;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.clear_iv)
    ImageView clearBtn;
    @BindView(R.id.chat_face_container)
    LinearLayout faceContainer;
    @BindView(R.id.face_viewpager)
    ViewPager viewPager;
    @BindView(R.id.face_dots_container)
    LinearLayout faceDotsContainer;
    private Context context;
    private BaseActivity baseActivity;
    /**
     * Both default to empty strings, so sending does nothing until setBookId, and setTid for
     * replies, provide values.
     */
    String bookId="", tid="";
    /**
     * Set through setReplay; on send it chooses between replying to tid and posting a new topic.
     */
    private boolean isReplay=false;//是否点击回复

    public CommentEditView(Context context) {
        super(context);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comment_edit, this);
        // Binding has to come before initView and bindEvent, because both dereference the injected
        // views.
        ButterKnife.bind(this, this);
        initPresenter(new BookCommentPresenter(context, this));
        initView();
        bindEvent();

    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void initView() {
        // Order matters here, because the page count is computed from staticFacesList and the
        // faces must be loaded first.
        initStaticFaces();
        InitViewPager();
    }

    public void bindEvent() {
        tvEmoji.setOnClickListener(onClickListener);
        tvSend.setOnClickListener(onClickListener);
        editText.setOnClickListener(onClickListener);
        editText.addTextChangedListener(textWatcher);
        clearBtn.setOnClickListener(onClickListener);

        // Makes the input focusable by touch and gives it focus as soon as the view is built.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public void showSoftKeyboard() {
        // Without an activity set, this does nothing at all, so the emoji panel stays open as
        // well.
        if (baseActivity != null) {
            baseActivity.showSoftKeyboard();
            faceContainer.setVisibility(GONE);
        }

    }

    // 显示或隐藏图标板
    private void faceShowHide() {

        if (faceContainer.getVisibility() == View.VISIBLE) {
            faceContainer.setVisibility(View.GONE);

        } else {
            // With no activity set, the keyboard is left alone but the panel still opens. The
            // panel appears 50 ms after the hide request rather than at once.
            if (baseActivity != null) baseActivity.hideSoftKeyboard();
            faceContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceContainer.setVisibility(VISIBLE);
                }
            }, 50);
        }
    }

    // GirdView 数据源(静态表情)
    private ArrayList<String> staticFacesList;

    // 初始化静态表情
    private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            // Collects the asset names under face.png. If listing throws, the list created just
            // above stays empty and the pager builds no pages.
            String[] faces = context.getAssets().list("face.png");

            // 将Assets中的表情名称转为字符串一一添加进staticFacesList
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }

            // 去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 每页显示的最大表情数
    private int columns = 6;// 表格列数
    private int rows = 4;// 表格行数

    // 判断表情一共有多少页, 一页显示24个表情, 最后一页可能不够24个
    private int getPagerCount() {
        // Ceiling division by the 24 cells per page: 50 faces give 50 / 24 = 2 with remainder 2,
        // so 3 pages, while 48 faces give exactly 2.
        int count = staticFacesList.size();
        return count % (columns * rows) == 0 ? count / (columns * rows)
                : count / (columns * rows) + 1;
    }

    private List<View> views = new ArrayList<View>();// 每页要显示的表情

    // 初始化显示表情的viewpager
    private void InitViewPager() {
        for (int pagerItem = 0; pagerItem < getPagerCount(); pagerItem++) {
            views.add(viewPagerItem(pagerItem));
            // Each dot is 16 by 16 pixels, because ViewGroup.LayoutParams sizes are in pixels.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            faceDotsContainer.addView(dotsItem(pagerItem), params);
        }

        // 填充ViewPager的数据适配器
        FaceVPAdapter adapter = new FaceVPAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // The first dot starts selected to match page 0.
        faceDotsContainer.getChildAt(0).setSelected(true);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Skips page indexes that have no matching dot. Otherwise it clears every dot and
            // selects only the current one.
            if (faceDotsContainer.getChildCount() > position) {
                for (int i = 0; i < faceDotsContainer.getChildCount(); i++) {
                    faceDotsContainer.getChildAt(i).setSelected(false);
                }
                faceDotsContainer.getChildAt(position).setSelected(true);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The token text stays in the editable, so on send the click handler finds these #[name]#
        // strings and rewrites them.
        String tempText = "#[" + png + "]#";  //face.png/emotion_com_aini.png

        sb.append(tempText);
        // try-with-resources closes the asset stream. If opening fails, the plain token is
        // returned without an image span.
        try (InputStream is = AppUtils.getAssets().open(png)) {
            // The span covers the whole token, from its start to the builder's end, so the image
            // shows in place of the text.
            sb.setSpan(
                    new ImageSpan(context, BitmapFactory
                            .decodeStream(is)), sb
                            .length()
                            - tempText.length(), sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 给GridView填充表情数据
     */
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // Takes 24 names per page and caps the end at the list size: with 50 faces, page 2 takes
        // indices 48 to 50.
        subList.addAll(staticFacesList
                .subList(columns * rows * position,
                        (columns * rows * (position + 1)) > staticFacesList
                                .size() ? staticFacesList.size() : (columns
                                * rows * (position + 1))));
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, context);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);

        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // 第二个子控件是存放表情名称的TextView
                    LinearLayout gvgGroup = (LinearLayout) view;
                    // Each grid cell is expected to be a LinearLayout whose second child is a
                    // TextView holding the face name. Any cast or lookup failure is caught and
                    // printed, and nothing is inserted.
                    TextView textView = (TextView) gvgGroup.getChildAt(1);
                    String staticFacesStr = textView.getText().toString();
                    // 将表情添加到输入栏
                    insert(getFace(staticFacesStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return gridview;
    }

    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's id equals its page index.
        imageView.setId(position);
        return imageView;
    }

    /**
     * 向输入框插入数据(文字和表情)
     * @param text
     */
    private void insert(CharSequence text) {
        // Deletes any selected range first, then reads the cursor again because the deletion moved
        // it. For example, with abcd selected from 1 to 3, the text becomes ad, the cursor sits at
        // 1, and the new text goes between a and d.
        int iCursorStart = Selection.getSelectionStart((editText.getText()));
        int iCursorEnd = Selection.getSelectionEnd((editText.getText()));
        if (iCursorStart != iCursorEnd) {
            // 编辑框设置数据
            editText.getText().replace(iCursorStart, iCursorEnd, "");
        }

        iCursorEnd = Selection.getSelectionEnd((editText.getText()));
        editText.getText().insert(iCursorEnd, text);
    }

    public void setReplay(boolean replay) {
        isReplay = replay;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvEmoji:
                    faceShowHide();
                    break;//表情点击
                case R.id.tvSend://发送
                    // The keyboard is hidden before either branch, provided an activity is set.
                    if (baseActivity != null) baseActivity.hideSoftKeyboard();
                    //判断是否登录
                    if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        if(baseActivity!=null){
                            Intent intent =new Intent(baseActivity, LoginActivity.class);
                            baseActivity.startActivityForResult(intent,19);
                        }
                    } else {
                        faceContainer.setVisibility(GONE);
                        String content = editText.getText().toString().trim();
                        // Input that is only whitespace counts as empty after trimming, and only a
                        // toast is shown.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToast(R.string.text_comment_empty);
                        } else {
                            // "#[face.png/xxx.png]#" 转为 "[em=xxx]"
                            String temp = content.replace("#[face.png/", "[em=").replace(".png]#", "]");
                            if (isReplay) {
                                addReplyComment(temp);
                            } else {
                                addTopic(temp);
                            }
                        }
                    }

                    break;
                case R.id.clear_iv:
                    // Emptying the text also hides the clear button through textWatcher.
                    editText.setText("");
                    break;
                case R.id.editText:
                    // Tapping the input closes the emoji panel.
                    faceContainer.setVisibility(GONE);
                    break;
            }
        }
    };

    private void addReplyComment(String content) {
        // Nothing is sent and the text is kept when tid or bookId is empty. Otherwise the input is
        // cleared as soon as the request goes to the presenter, without waiting for a result.
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(bookId)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("tid", tid);
            params.put("content", content);
            mPresenter.addReplyComment(params);
            editText.setText("");
        }

    }

    private void addTopic(String content) {
        // A new topic needs only bookId; an empty one leaves the text in place and sends nothing.
        if (!TextUtils.isEmpty(bookId)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("content", content);
            mPresenter.addTopic(params);
            editText.setText("");
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String tempString = editText.getText().toString();
            if (!TextUtils.isEmpty(tempString) && !editText.equals(s.toString()))
                editText.setEnabled(true);

            // The clear button is visible exactly when the input holds any text.
            if (tempString.length() > 0) {

                clearBtn.setVisibility(View.VISIBLE);
            } else {
                clearBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The presenter callbacks are left empty, so this view shows no results or loading state for
     * posts.
     */
    @Override
    public void showTopic(BookCommentEntity entity) {

    }

    @Override
    public void showReplyComment(List<ReplayComment> list) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {

    }
}
