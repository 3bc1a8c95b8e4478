/*
 * Wraps a Retrofit BookApiService behind one facade: each public method hands its parameter map to
 * the matching service call and returns the RxJava Observable for it, so nothing is sent until
 * that Observable is subscribed. Instances from the static factories share one lazily built
 * OkHttpClient. That client's first interceptor rebuilds every form body with an added sign field,
 * and its dispatcher caps how many calls run at once. getInstance() caches an instance for the
 * default base URL, getInstance(url) builds a fresh one each time, and the two setters drop those
 * references so the next call rebuilds.
 */
package com.dorvezo.abroad.api;

import com.zaldavia.dev.libs.base.api.BaseApi;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.support.Logger;
import com.zaldavia.dev.libs.support.LoggingInterceptor;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.dorvezo.abroad.bean.AdvertEntity;
import com.dorvezo.abroad.bean.AwardLogEntity;
import com.dorvezo.abroad.bean.BookChaptersEntity;
import com.dorvezo.abroad.bean.BookCommentEntity;
import com.dorvezo.abroad.bean.BookDetailEntity;
import com.dorvezo.abroad.bean.ChapterReadEntity;
import com.dorvezo.abroad.bean.CheckExpireEntity;
import com.dorvezo.abroad.bean.ChoiceEntity;
import com.dorvezo.abroad.bean.ChoiceHotEntity;
import com.dorvezo.abroad.bean.CustomerLogEntity;
import com.dorvezo.abroad.bean.ExpireDataEntity;
import com.dorvezo.abroad.bean.FansInfoEntity;
import com.dorvezo.abroad.bean.FeedBackEntity;
import com.dorvezo.abroad.bean.HotSearchEntity;
import com.dorvezo.abroad.bean.InputGrayBabyEntity;
import com.dorvezo.abroad.bean.LikeBookEntity;
import com.dorvezo.abroad.bean.MoreRecommondInfoEntity;
import com.dorvezo.abroad.bean.NavListEntity;
import com.dorvezo.abroad.bean.NewUserWealEntity;
import com.dorvezo.abroad.bean.NewUserWealRecEntity;
import com.dorvezo.abroad.bean.NoAdEntity;
import com.dorvezo.abroad.bean.PackYearEntity;
import com.dorvezo.abroad.bean.PushStatusEntity;
import com.dorvezo.abroad.bean.RankListInfoEntity;
import com.dorvezo.abroad.bean.ReSignEntity;
import com.dorvezo.abroad.bean.ReadGetCoinsEntity;
import com.dorvezo.abroad.bean.RechargeInfoEntity;
import com.dorvezo.abroad.bean.RecommendEntity;
import com.dorvezo.abroad.bean.ReplayCommentEntity;
import com.dorvezo.abroad.bean.SearchEntity;
import com.dorvezo.abroad.bean.SignEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookListEntity;
import com.dorvezo.abroad.bean.SysDataEntity;
import com.dorvezo.abroad.bean.UserConsumeEntity;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.bean.UserRecordEntity;
import com.dorvezo.abroad.bean.VersionInfoEntity;
import com.dorvezo.abroad.bean.VipDataEntity;
import com.dorvezo.abroad.bean.WanBenEntity;
import com.dorvezo.abroad.db.SignVideoEntity;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;

import rx.Observable;

/*
    @desc: api接口
*/

public class BookApi {
    /**
     * Cached default-URL instance; setInstance() nulls it so the next getInstance() builds a new
     * one.
     */
    public static BookApi instance;
    /**
     * Holds the instance built by the latest getInstance(url) call; each such call overwrites it
     * and setInstanceUrl() clears it.
     */
    public static BookApi instanceUrl;
    /**
     * Shared by every instance the static factories create, so they share one connection pool,
     * dispatcher and interceptor chain; created on first use by getSharedClient().
     */
    private static OkHttpClient sharedClient;
    /**
     * Retrofit proxy bound to this instance's base URL; every delegating method below calls
     * through it.
     */
    private BookApiService service;

    /**
     * 为表单请求添加 sign 参数
     */
    private static Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Every request gets the form Content-Type header added; only a FormBody is rebuilt
            // and signed, while any other body is left in the builder as it was.
            Request request = chain.request();
            Request.Builder builder = request.newBuilder().addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                // TreeMap keeps the lowercased names sorted, so the signed string does not depend
                // on the order the caller filled the form. If two names differ only in case, the
                // later value wins in the map while both still go into the new body.
                Map<String, String> map = new TreeMap<>();
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
                for (int i = 0; i < formBody.size(); i++) {
                    // The map keeps the encoded values; they are URL-decoded as part of the whole
                    // string just before hashing.
                    map.put(formBody.encodedName(i).toLowerCase(), formBody.encodedValue(i));
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                //在这里添加 sign
                String sign = MD5Utils.getMD5String(UrlUtil.getURLDecoderString(map.toString().replaceAll(",", "&")
                        .replace("{", "").replace("}", "").replaceAll(" ", "") + "&key=YOUR_SIGN_KEY"));
                // The value sent is the MD5 of the first digest. It is added after the loop, so
                // sign never takes part in the string it is computed from, and add() encodes it
                // while the copied fields keep their already encoded form.
                bodyBuilder.add("sign", MD5Utils.getMD5String(sign));
                // Swaps in the new body but keeps the original HTTP method.
                builder.method(request.method(), bodyBuilder.build());
            } else {
                Buffer buffer = new Buffer();
                if (request.body() != null)
                    request.body().writeTo(buffer);
            }
            // For non-form requests the builder still carries the original body, so only the added
            // header differs.
            return chain.proceed(builder.build());
        }
    };

    /**
     * Builds a new client on every call; getSharedClient() is what keeps a single one.
     * Interceptors run in the order added, so the logger, set to its BODY level, sees the request
     * after the sign field has been added.
     */
    public static OkHttpClient initOkHttpClient() {
        LoggingInterceptor logInterceptor = new LoggingInterceptor(new Logger());
        logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS) // 30秒
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(6, 30, TimeUnit.SECONDS))
                .dispatcher(new Dispatcher(new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<>(32), Util.threadFactory("OkHttp Dispatcher", false), new ThreadPoolExecutor.DiscardOldestPolicy())))
                .retryOnConnectionFailure(true)
                .addInterceptor(mInterceptor)
                .addInterceptor(logInterceptor);
        return builder.build();
    }

    /**
     * Same as the two-argument constructor, with the built-in default base URL.
     */
    public BookApi(OkHttpClient client) {
        this(client, "http://client.example/");
    }

    /**
     * The URL goes through BaseApi.resolveUrl before Retrofit sees it; Retrofit's builder throws
     * if the resulting base URL does not end in a slash. Gson parses each response into the entity
     * type of the called method.
     */
    public BookApi(OkHttpClient client, String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseApi.resolveUrl(url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(BookApiService.class);
    }

    /**
     * Creates the shared client on the first call and returns that same object afterwards.
     */
    private static OkHttpClient getSharedClient() {
        if (null == sharedClient) {
            sharedClient = initOkHttpClient();
        }
        return sharedClient;
    }

    /**
     * Returns the cached default-URL instance, building it on the shared client on the first call
     * or after setInstance().
     */
    public static BookApi getInstance() {
        if (null == instance) {
            instance = new BookApi(getSharedClient());
        }
        return instance;
    }

    /**
     * Not reused between calls: each call builds a new BookApi and Retrofit proxy for url and
     * replaces instanceUrl, though the underlying client stays the shared one.
     */
    public static BookApi getInstance(String url) {
        instanceUrl = new BookApi(getSharedClient(), url);
        return instanceUrl;
    }

    /**
     * Only drops the static reference; a caller still holding the old instance can keep using it.
     */
    public static void setInstanceUrl() {
        if (instanceUrl != null) instanceUrl = null;

    }

    /**
     * Drops the cached default instance so the next getInstance() builds a new one on the same
     * shared client.
     */
    public static void setInstance() {
        if (instance != null) instance = null;
    }

    // 获取书籍、书架列表
    public Observable<RecommendEntity> getBookCase(Map<String, String> params) {
        return service.getBookCase(params);
    }

    // 获取阅读记录列表
    public Observable<RecommendEntity> getBookRecord(Map<String, String> params) {
        return service.getBookRecord(params);
    }

    // 获取书籍章节信息
    public Observable<BookChaptersEntity> getBookToc(Map<String, String> params) {
        return service.getBookToc(params);
    }

    // 获取阅读章节信息
    public Observable<ChapterReadEntity> getChapterRead(Map<String, String> params) {
        // Both this and getReaderInfo return ChapterReadEntity but hit separate service endpoints.
        return service.getChapterRead(params);
    }

    // 获取阅读器信息
    public Observable<ChapterReadEntity> getReaderInfo(Map<String, String> params) {
        return service.getReaderInfo(params);
    }

    // 获取书籍详情
    public Observable<BookDetailEntity> getBookInfo(Map<String, String> params) {
        return service.getBookInfo(params);
    }

    /**
     * Returns UserConsumeEntity, the same type as userConsumeData, from a separate service call.
     */
    public Observable<UserConsumeEntity> getProp(Map<String, String> params) {
        return service.getProp(params);
    }

    // 获取充值信息
    public Observable<RechargeInfoEntity> getMoneyList(Map<String, String> params) {
        return service.getMoneyList(params);
    }

    // 注册
    public Observable<UserInfoEntity> register(Map<String, String> params) {
        return service.register(params);
    }

    // 发送验证码
    public Observable<BaseEntity> getVerifyCode(Map<String, String> params) {
        return service.getVerifyCode(params);
    }

    // 登录
    public Observable<UserInfoEntity> login(Map<String, String> params) {
        return service.login(params);
    }

    // 获取用户信息
    public Observable<UserInfoEntity> getUserInfo(Map<String, String> params) {
        return service.getUserInfo(params);
    }

    // 获取活动状态
    public Observable<UserInfoEntity> getActivityStatus(Map<String, String> params) {
        return service.getActivityStatus(params);
    }

    // 删除书籍
    public Observable<BaseEntity> deleteBook(Map<String, String> params) {
        return service.deleteBook(params);
    }

    // 删除书籍记录
    public Observable<BaseEntity> deleteBookReord(Map<String, String> params) {
        // Forwards to the service method deleteBookRecord; the two names are spelled differently.
        return service.deleteBookRecord(params);
    }

    // 添加书籍
    public Observable<BaseEntity> addBookCase(Map<String, String> params) {
        return service.addBookCase(params);
    }

    // 购买书籍章节
    public Observable<BaseEntity> buyChapter(Map<String, String> params) {
        return service.buyChapter(params);
    }

    // 送礼
    public Observable<BaseEntity> saveProp(Map<String, String> params) {
        return service.saveProp(params);
    }

    // 排行榜列表
    public Observable<RankListInfoEntity> getRankList(Map<String, String> params) {
        return service.getRankList(params);
    }

    // 热门推荐列表
    public Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(Map<String, String> params) {
        return service.getMoreRecommondInfo(params);
    }

    // 更多热搜列表
    public Observable<HotSearchEntity> getHotSearchInfo(Map<String, String> params) {
        return service.getHotSearchInfo(params);
    }

    // 书籍搜索列表
    public Observable<SearchEntity> getSearchInfo(Map<String, String> params) {
        return service.getSearchInfo(params);
    }

    // 获取书籍评论列表
    public Observable<BookCommentEntity> getTopic(Map<String, String> params) {
        return service.getTopic(params);
    }

    // 版本更新列表
    public Observable<VersionInfoEntity> checkVersion(Map<String, String> params) {
        return service.checkVersion(params);
    }

    // 获取评论回复列表
    public Observable<ReplayCommentEntity> getReply(Map<String, String> params) {
        return service.getReply(params);
    }

    // 添加回复列表
    public Observable<BaseEntity> addReplyComment(Map<String, String> params) {
        return service.addReplyComment(params);
    }

    // 添加评论列表
    public Observable<BaseEntity> addTopic(Map<String, String> params) {
        return service.addTopic(params);
    }

    // 送礼记录列表
    public Observable<FansInfoEntity> getMoreProp(Map<String, String> params) {
        return service.getMoreProp(params);
    }

    // 去广告列表
    public Observable<NoAdEntity> getNoAdPayList(Map<String, String> params) {
        return service.getNoAdPayList(params);
    }

    // 获取充值记录列表
    public Observable<UserRecordEntity> getPayRecord(Map<String, String> params) {
        return service.getPayRecord(params);
    }

    // 获取消费记录列表
    public Observable<UserRecordEntity> getSubRecord(Map<String, String> params) {
        return service.getSubRecord(params);
    }

    // 获取消费记录详情列表
    public Observable<UserRecordEntity> getSubRecordDetail(Map<String, String> params) {
        return service.getSubRecordDetail(params);
    }

    // 获取特殊优惠记录列表
    public Observable<UserRecordEntity> getSpecialSubRecord(Map<String, String> params) {
        return service.getSpecialSubRecord(params);
    }

    // 获取自动购买记录列表
    public Observable<UserRecordEntity> getAutoSubRecord(Map<String, String> params) {
        return service.getAutoSubRecord(params);
    }

    /**
     * Returns only the base response entity, so callers see the status fields and no record list.
     */
    public Observable<BaseEntity> delAutoSubRecord(Map<String, String> params) {
        return service.delAutoSubRecord(params);
    }

    // 投票
    public Observable<BaseEntity> ticket(Map<String, String> params) {
        return service.ticket(params);
    }

    // 推荐
    public Observable<BaseEntity> recomm(Map<String, String> params) {
        return service.recomm(params);
    }

    // 打赏
    public Observable<BaseEntity> bookIntegral(Map<String, String> params) {
        return service.bookIntegral(params);
    }

    // 消费提示
    public Observable<UserConsumeEntity> userConsumeData(Map<String, String> params) {
        return service.userConsumeData(params);
    }

    // 开启/关闭自动订阅
    public Observable<BaseEntity> autoSubscribe(Map<String, String> params) {
        return service.autoSubscribe(params);
    }

    // 开通/特惠专区
    public Observable<BaseEntity> buySpecialOfferBook(Map<String, String> params) {
        // The map passes through as given; the sign field is still added by the client
        // interceptor.
        return service.buySpecialOfferBook(params);
    }

    // 获取广告url
    public Observable<AdvertEntity> getAdvertUrl(Map<String, String> params) {
        return service.getAdvertUrl(params);
    }

    // 获取精选
    public Observable<ChoiceEntity> getChoice(Map<String, String> params) {
        return service.getChoice(params);
    }

    // 限时免费接口
    public Observable<ChoiceEntity> getFreePage(Map<String, String> params) {
        return service.getFreePage(params);
    }

    // 获取限时免费更多
    public Observable<SpecialOfferBookEntity> getSpecialOfferBookList(Map<String, String> params) {
        return service.getSpecialOfferBookList(params);
    }

    //得到短篇小说更多
    public Observable<SpecialOfferBookEntity> getSpecialOfferShortArticleList(Map<String, String> params) {
        return service.getSpecialOfferShortArticleList(params);
    }

    // 获取输入灰色子的弹窗
    public Observable<InputGrayBabyEntity> inputGrayBaby(Map<String, String> params) {
        return service.inputGrayBaby(params);
    }

    // 点击试读调用接口
    public Observable<BaseEntity> addBookSevenDaysFree(Map<String, String> params) {
        return service.addBookSevenDaysFree(params);
    }

    // 签到列表
    public Observable<SignEntity> signList(Map<String, String> params) {
        return service.signList(params);
    }

    // 签到
    public Observable<ReSignEntity> sign(Map<String, String> params) {
        return service.sign(params);
    }

    // 补签
    public Observable<ReSignEntity> resign(Map<String, String> params) {
        return service.resign(params);
    }

    // 获取签到视频接口
    public Observable<SignVideoEntity> signVideo(Map<String, String> params) {
        // Returns SignVideoEntity from the db package rather than the bean package, so the
        // response is parsed into that class.
        return service.signVideo(params);
    }

    // 检测幻灯片是否过期
    public Observable<CheckExpireEntity> checkExpired(Map<String, String> params) {
        return service.checkExpired(params);
    }

    // 上传registerId到服务器
    public Observable<BaseEntity> uploadRegisterId(Map<String, String> params) {
        return service.uploadRegisterId(params);
    }

    // 幻灯片过期直接显示vip选中的书籍
    public Observable<ExpireDataEntity> expireUserBookLimitFree(Map<String, String> params) {
        return service.expireUserBookLimitFree(params);
    }

    // 动向admin客户端接口上传已经过期广告的书籍列表
    public Observable<BaseEntity> updateBookLimit(Map<String, String> params) {
        return service.updateBookLimit(params);
    }

    /**
     * Returns the base response entity, so only the status fields of the reply are parsed.
     */
    public Observable<BaseEntity> addBookLimitHits(Map<String, String> params) {
        return service.addBookLimitHits(params);
    }

    public Observable<NavListEntity> getNavList(Map<String, String> params) {
        return service.getNavList(params);
    }

    /**
     * The caller chooses the endpoint: url is passed to the service together with the map rather
     * than fixed by the proxy.
     */
    public Observable<ChoiceEntity> getWellChosen(String url, Map<String, String> params) {
        return service.getWellChosen(url, params);
    }

    /**
     * Same pattern as getWellChosen, with the response parsed as WanBenEntity.
     */
    public Observable<WanBenEntity> getWanBenData(String url, Map<String, String> params) {
        return service.getWanBenData(url, params);
    }

    public Observable<ChoiceEntity> getMoreFree(@FieldMap Map<String, String> params) {
        return service.getMoreFree(params);
    }

    /**
     * 榜单->猜你喜欢书籍
     */
    public Observable<LikeBookEntity> getLikesBookList(@FieldMap Map<String, String> params) {
        return service.getLikesBookList(params);
    }

    /**
     * 榜单->分类热门推荐书籍
     */
    public Observable<LikeBookEntity> getHotBookClassList(@FieldMap Map<String, String> params) {
        return service.getHotBookClassList(params);
    }

    /**
     * Unlike the two list methods above, this parses the reply as ChoiceHotEntity.
     */
    public Observable<ChoiceHotEntity> getBookClassHotList(@FieldMap Map<String, String> params) {
        return service.getBookClassHotList(params);
    }

    // 消费记录
    public Observable<CustomerLogEntity> getUserPayLog(Map<String, String> params) {
        // Parses the reply as CustomerLogEntity, a different type from the UserRecordEntity used
        // by getSubRecord.
        return service.getUserPayLog(params);
    }

    //抽奖记录
    public Observable<AwardLogEntity> getAwardLog(Map<String, String> params) {
        return service.getAwardLog(params);
    }

    //推送状态
    public Observable<PushStatusEntity> getPushStatus(Map<String, String> params) {
        return service.getPushStatus(params);
    }

    //设置推送状态
    public Observable<PushStatusEntity> setPushStatus(Map<String, String> params) {
        return service.setPushStatus(params);
    }

    //反馈建议列表
    public Observable<FeedBackEntity> feedBack(Map<String, String> params) {
        // The reply is parsed as FeedBackEntity, the same type used by getUserPraise and both
        // hot-word calls.
        return service.feedBack(params);
    }

    //精选短篇更多列表
    public Observable<SpecialOfferBookListEntity> getSpecialOfferBookListByDuanPian(Map<String, String> params) {
        // Forwards to the service method getSpecialBookListByDuanPian, whose name differs from
        // this wrapper's.
        return service.getSpecialBookListByDuanPian(params);
    }

    //得到点赞状态
    public Observable<FeedBackEntity> getUserPraise(Map<String, String> params) {
        // The reply is parsed as FeedBackEntity, like feedBack and the hot-word calls.
        return service.getUserPraise(params);
    }

    //增加或者改变阅读时间
    public Observable<BaseEntity> setUserBookReadTime(Map<String, String> params) {
        return service.setUserBookReadTime(params);
    }

    //得到热门词
    public Observable<FeedBackEntity> getHotWords(Map<String, String> params) {
        return service.getHotWords(params);
    }

    //得到热门词
    public Observable<FeedBackEntity> getHotWordsHids(Map<String, String> params) {
        // Parses into FeedBackEntity like getHotWords but calls its own service endpoint.
        return service.getHotWordsHids(params);
    }

    /*
    广告配置
     */
    public Observable<AdvertEntity> getAdvertConfig(Map<String, String> params) {
        // The reply is parsed as AdvertEntity, the same type as getAdvertUrl.
        return service.getAdvertConfig(params);
    }

    /**
     * 新人福利活动
     */
    public Observable<NewUserWealEntity> NewUserActivityConfig(Map<String, String> params) {
        // The capitalized name matches the service method it forwards to.
        return service.NewUserActivityConfig(params);
    }

    /**
     * 得到机制、标识
     */
    public Observable<NewUserWealRecEntity> UserReceive(Map<String, String> params) {
        // Returns NewUserWealRecEntity rather than the NewUserWealEntity used by the two
        // neighbouring calls.
        return service.UserReceive(params);
    }

    /**
     * Parses the reply into NewUserWealEntity, the same type NewUserActivityConfig uses.
     */
    public Observable<NewUserWealEntity> MonthlyAdvert(Map<String, String> params) {
        return service.MonthlyAdvert(params);
    }

    /**
     * The reply is parsed into SysDataEntity.
     */
    public Observable<SysDataEntity> sysInit(Map<String, String> params) {
        return service.sysInit(params);
    }

    /**
     * Forwards to the service method getPayData and parses the reply as PackYearEntity.
     */
    public Observable<PackYearEntity> getYearPayData(Map<String, String> params) {
        return service.getPayData(params);
    }
    /**
     * The reply is parsed into VipDataEntity.
     */
    public Observable<VipDataEntity> getVipData(Map<String, String> params) {
        return service.getVipData(params);
    }

    /**
     * 发放阅读了全屏视频广告的收益
     */
    public Observable<BaseEntity> openRewardVideo(Map<String, String> map) {
        // Only the parameter name differs from the other delegates; the map is still signed by the
        // interceptor.
        return service.openRewardVideo(map);
    }
    public Observable<ReadGetCoinsEntity> getReadCoins(Map<String, String> map) {
        // Forwards to getReadCoins and parses the reply as ReadGetCoinsEntity.
        return service.getReadCoins(map);
    }
}
