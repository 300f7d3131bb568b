/*
 * RxJava 1 helpers: factories that wrap a value or a list in an Observable, and Transformer
 * factories for compose. The transformers subscribe on a background scheduler and deliver on the
 * Android main thread, and one variant shows and hides a LoadingView around the work. Global
 * helpers install an error handler and unsubscribe without checks. Each transformer captures only
 * its final arguments, so one instance can be applied to several chains.
 */
package com.synedex.ecarnetwork.rx;

import java.util.ArrayList;
import java.util.List;

import com.synedex.ecarnetwork.ui.callback.LoadingView;

import rx.Observable;
import rx.Observable.Transformer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;

public class RxUtils {

    ///////////////////////////////////////////////////////////////////////////
    // create=========================
    ///////////////////////////////////////////////////////////////////////////
    public static <T> Observable<T> fromValue(final T val) {
        // The value is captured when the Observable is built, so every subscriber receives that
        // same object, followed by onCompleted.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(val);
                subscriber.onCompleted();
            }
        });
    }

    // emits the whole list as a single item
    public static <T> Observable<List<T>> fromList(List<T> list) {
        // Wrapping the list in a one-element outer list makes Observable.from emit it once: [a, b,
        // c] yields one onNext carrying [a, b, c], not three items.
        List<List<T>> lists = new ArrayList<>();
        lists.add(list);
        return Observable.from(lists);
    }

    ///////////////////////////////////////////////////////////////////////////
    // sample data of RxJava
    ///////////////////////////////////////////////////////////////////////////
    public Observable emitSampleData() {
        String[] data = new String[]{"1","2","3"};

        Observable.from(data);
        Observable.just(data);
        Observable.just("1");
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext("");
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        return null;
    }

    private void subscribeSampleChain() {
        Observable<Object> observable = emitSampleData();

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .flatMap(new Func1<Object,Observable<String>>() {
                    @Override
                    public Observable<String> call(Object s) {
                        return Observable.just(s.toString());
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<String,Object>() {

                    @Override
                    public Object call(String obj) {
                        return obj;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {

                    }
                });
    }

    public static <T> Transformer<T,T> ioMainWithLoadingIf(boolean needControlLoading, final LoadingView loadingView) {
        // Picks the variant at call time; with needControlLoading false, loadingView is ignored
        // and the plain ioMain transformer is returned.
        return needControlLoading ? RxUtils.<T>ioMainWithLoading(loadingView) : RxUtils.<T>ioMain();
    }

    public static <T> Transformer<T,T> ioMainWithLoading(final LoadingView loadingView) {
        return new Transformer<T,T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Subscription travels upstream. subscribeOn(mainThread) below makes
                // doOnSubscribe, and so showLoading, run on the main thread, then subscribeOn(io)
                // moves the source's subscription to io. Swapping the two would call showLoading
                // on an io thread and run the source on main. A null loadingView turns all three
                // hooks into no-ops, leaving only the scheduling.
                return observable
                        .subscribeOn(Schedulers.io())
                        // message to loading view
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (loadingView != null)
                                    loadingView.showLoading();
                            }
                        })
                        // main thread loading view
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        // finished loading
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (loadingView != null)
                                    loadingView.hideLoading();
                            }
                        })
                        // canceled loading
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (loadingView != null)
                                    loadingView.hideLoading();
                            }
                        });
            }
        };
    }

    public static <T> Transformer<T,T> ioMain() {
        return new Transformer<T,T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Source work is subscribed on io, while items, terminal events and unsubscription
                // all happen on the main thread.
                return observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Transformer<T,T> schedulerToMain(final Scheduler scheduler) {
        return new Transformer<T,T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Same as ioMain but the caller chooses the subscribe scheduler, for example
                // Schedulers.computation(); ioMain equals this with Schedulers.io().
                return observable
                        .subscribeOn(scheduler)
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    ///////////////////////////////////////////////////////////////////////////
    // Common Utils Method
    ///////////////////////////////////////////////////////////////////////////
    // registers a global handler that swallows all Rx errors
    public static void ignoreRxErrors(){
        // The handler is process-wide, and RxJavaPlugins accepts a single error handler, so a
        // second call throws IllegalStateException.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    public static void unsubscribeQuietly(Subscription sub){
        // Null or already-unsubscribed subscriptions are skipped, so teardown code can call this
        // without its own checks.
        if(sub != null && !sub.isUnsubscribed()){
            sub.unsubscribe();
        }
    }
}
