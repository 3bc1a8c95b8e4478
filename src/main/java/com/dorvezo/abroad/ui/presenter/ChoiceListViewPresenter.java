/*
 * Presenter for a book-choice list screen that fetches user info, liked books, two kinds of
 * hot-class lists and special-offer books, and buys a special-offer book. Every method builds the
 * same RxJava chain: the BookApi request runs on the IO scheduler, results come back on the
 * Android main thread, and the subscription is handed to addSubscribe from RxPresenter. Each
 * result is checked with isSuccess before the matching mView method is called; failures either
 * toast the server message or are dropped, depending on the method. Exceptions go to
 * SimpleMyCallBack's own onError.
 */
package com.dorvezo.abroad.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.ChoiceHotEntity;
import com.dorvezo.abroad.bean.ChoiceInfo;
import com.dorvezo.abroad.bean.LikeBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookEntity;
import com.dorvezo.abroad.bean.SpecialOfferBookInfo;
import com.dorvezo.abroad.bean.UserInfoEntity;
import com.dorvezo.abroad.ui.contract.ChoiceListViewContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceListViewPresenter extends RxPresenter<ChoiceListViewContract.View> implements ChoiceListViewContract.Presenter {

    public ChoiceListViewPresenter(ChoiceListViewContract.View view) {
        super(view);
    }

    /**
     * Unlike the other requests here, this one does not call showLoading first.
     */
    @Override
    public void getUserInfo(Map<String, String> params) {
        addSubscribe(BookApi.getInstance().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity resultEntity) {
                        // On success only the data part reaches the view; on failure the server
                        // message is toasted and the view gets nothing.
                        if (resultEntity.isSuccess()) {
                            mView.showUserInfo(resultEntity.getData());
                        } else {
                            ToastUtils.showToast(resultEntity.getMessage());
                        }
                    }
                })));
    }

    /**
     * 购买特价书籍
     */
    @Override
    public void buySpecialOfferBook(final String bid, Map<String, String> params) {
        // bid is not sent in the request; it is only kept so the view can be told which book was
        // bought once the purchase succeeds.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().buySpecialOfferBook(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The view is notified only on success.
                        if (baseEntity.isSuccess()) {
                            mView.showBuySpecialOfferBook(bid);
                        }
                        // The toast runs after the success check, so the server message is shown
                        // for both a successful and a failed purchase.
                        ToastUtils.showToast(baseEntity.getMessage());

                    }
                })));

    }

    @Override
    public void getLikesBookList(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getLikesBookList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LikeBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(LikeBookEntity likeBookEntity) {
                        // The whole entity, not just its data, goes to the view; an unsuccessful
                        // reply is dropped with no toast and no view call.
                        if (likeBookEntity.isSuccess()) {
                            mView.showLikesBookList(likeBookEntity);
                        }
                    }
                })));
    }

    @Override
    public void getBookClassHotList(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getBookClassHotList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceHotEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceHotEntity classHotList) {
                        // Only the data part is passed on, and failures are silent.
                        if (classHotList.isSuccess()) {
                            mView.showBookClassHotList(classHotList.getData());
                        }
                    }
                })));
    }

    @Override
    public void getHotBookClassList(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getHotBookClassList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LikeBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(LikeBookEntity choiceHotEntity) {
                        // This request parses into LikeBookEntity yet feeds the same
                        // showBookClassHotList method as getBookClassHotList, so the view cannot
                        // tell the two sources apart.
                        if (choiceHotEntity.isSuccess()) {
                            // Null data is skipped here, while getBookClassHotList passes its data
                            // through without a null check.
                            if (choiceHotEntity.getData() != null)
                                mView.showBookClassHotList(choiceHotEntity.getData());
                        }
                    }
                })));
    }

    @Override
    public void getSpecialOfferBookList(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getSpecialOfferBookList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SpecialOfferBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SpecialOfferBookEntity mSpecialOfferBookEntity) {
                        // All three checks must pass before the loop, because getData().getList()
                        // is read on every iteration; a successful reply with null data or a null
                        // list falls through to the toast.
                        if (mSpecialOfferBookEntity.isSuccess() && mSpecialOfferBookEntity.getData() != null
                                && mSpecialOfferBookEntity.getData().getList() != null) {
                            // Each offer item is copied field by field into a ChoiceInfo, keeping
                            // its order: a list of 3 offers becomes 3 ChoiceInfo objects at
                            // indexes 0 to 2.
                            List<ChoiceInfo> choiceInfos = new ArrayList<>();
                            for (int i = 0; i < mSpecialOfferBookEntity.getData().getList().size(); i++) {
                                SpecialOfferBookInfo offerBookInfo = mSpecialOfferBookEntity.getData().getList().get(i);
                                ChoiceInfo choiceInfo = new ChoiceInfo();
                                choiceInfo.setBid(offerBookInfo.getBid());
                                choiceInfo.setSid(offerBookInfo.getSid());
                                choiceInfo.setPrice(offerBookInfo.getPrice());
                                choiceInfo.setSpecialPrice(offerBookInfo.getSpecialPrice());
                                choiceInfo.setBooktitle(offerBookInfo.getBooktitle());
                                choiceInfo.setIntro(offerBookInfo.getIntro());
                                // The same intro text fills both intro and introduction on the
                                // ChoiceInfo.
                                choiceInfo.setIntroduction(offerBookInfo.getIntro());
                                choiceInfo.setCover(offerBookInfo.getCover());
                                choiceInfo.setEnabled(offerBookInfo.isEnabled());
                                choiceInfo.setVisible(offerBookInfo.isVisible());
                                choiceInfo.setTclass(offerBookInfo.getTclass());
                                choiceInfos.add(choiceInfo);
                            }

                            // An empty offer list still reaches the view, as an empty list.
                            mView.showSpecialOfferBookList(choiceInfos);
                        } else {
                            ToastUtils.showToast(mSpecialOfferBookEntity.getMessage());
                        }

                    }

                    // Only forwards to the base callback; the view gets no completion call from
                    // this request.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
