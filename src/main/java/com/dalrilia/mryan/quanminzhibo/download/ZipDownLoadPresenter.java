/*
 * Queues zip downloads by priority, starts them in pairs from a background monitor thread, and
 * unzips each finished archive on an IO thread before telling the registered views. Beans queued
 * through addDownLoadQueue wait in a PriorityBlockingQueue; the monitor takes two, passes each to
 * startDownload, then waits on a condition until notifyMonitor signals it. The observer registered
 * in the constructor maps finished download ids back to beans through productMap, wakes the
 * monitor and emits path arrays into a Flowable whose subscriber unzips, deletes the zip and calls
 * downLoadFinish on every DownView.
 */
package com.dalrilia.mryan.quanminzhibo.download;

import android.os.Environment;

import com.coder.download.bean.DownLoadBean;
import com.coder.download.bean.DownProductBean;
import com.coder.download.manager.DownloadManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.FileUtils;
import com.tencent.mars.xlog.FTLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 描述   ：对zip下载的控制类
 */
public class ZipDownLoadPresenter {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static ZipDownLoadPresenter zipDownLoadPresenter=null;

    static Tag TAG= Tag.ZipDownLoadPresenter;
    //下载id与下载对象的映射
    static Map<Long,DownProductBean> productMap=new ConcurrentHashMap<>();

    //downTime越大越先下载
    public static Comparator<DownProductBean> priorityComparator=new Comparator<DownProductBean>() {
        @Override
        public int compare(DownProductBean bean1, DownProductBean bean2) {

            // Later downTime sorts first: comparing beans with downTime 1000 and 1005 gives 1005 -
            // 1000 = 5, so the 1005 bean is at the head.
            return (int) (bean2.getDownTime()-bean1.getDownTime());
        }
    };

    /**
     * take() blocks while the queue is empty, which is where the monitor thread parks between
     * batches.
     */
    private PriorityBlockingQueue<DownProductBean> priorityQueue=new PriorityBlockingQueue<>(11,priorityComparator);

    private Thread monitorThread;

    /**
     * Volatile so the monitor loop sees the false written by stopPresneter.
     */
    private volatile boolean monitorFlag=false;

    private Lock lock=new ReentrantLock();

    /**
     * Created from lock in the constructor; the monitor awaits it after each batch, and
     * notifyMonitor signals it.
     */
    private Condition condition;

    /**
     * Captured when flowable is subscribed in the constructor; the observer pushes unzip jobs
     * through it.
     */
    FlowableEmitter flowableEmitter;

    private Set<DownView> downViews= Collections.synchronizedSet(new HashSet<DownView>());


    /**
     * Runs once from the constructor on its own thread, deleting the anim folder under shake and
     * gift_folder under gift on external storage when they exist.
     */
    private void compatible(){
        new Thread(){
            @Override
            public void run() {
                File anim = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/com.dalrilia.mryan.quanminzhibo/shake");
                File f = new File(anim, "anim");
                if (f.isDirectory() && f.exists()) {
                    deleteDirWihtFile(f);
                }
                File gift = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/com.dalrilia.mryan.quanminzhibo/gift");
                File gf = new File(gift, "gift_folder");
                if (gf.isDirectory() && gf.exists()) {
                    deleteDirWihtFile(gf);
                }

            }
        }.start();

    }
     /**
      * Deletes files first and recurses into subfolders, so each directory is empty before its own
      * delete; null, missing or non-directory input returns at once.
      */
     public static void deleteDirWihtFile(File dir) {
         if (dir == null || !dir.exists() || !dir.isDirectory())
             return;
         for (File file : dir.listFiles()) {
             if (file.isFile())
                 file.delete(); // 删除所有文件
             else if (file.isDirectory())
                 deleteDirWihtFile(file); // 递规的方式删除文件夹
         }
         dir.delete();// 删除目录本身

    }

    /**
     * Emits nothing itself; it only stores the emitter. BackpressureStrategy.ERROR is paired with
     * a subscriber that requests Long.MAX_VALUE.
     */
    Flowable<String[]> flowable=Flowable.create(new FlowableOnSubscribe<String[]>() {
        @Override
        public void subscribe(FlowableEmitter<String[]> e) throws Exception {
            flowableEmitter=e;
        }
    },BackpressureStrategy.ERROR);


     /**
      * The observer is registered and the flowable subscribed before any download starts, so
      * completion events have somewhere to go.
      */
     private ZipDownLoadPresenter() {
         DownloadObservable.getInstance().addObserver(downloadObserver);
         flowable.subscribeOn(AndroidSchedulers.mainThread())
                 .observeOn(Schedulers.io()).subscribe(subscriber);
         condition=lock.newCondition();
         compatible();
    }

    public static ZipDownLoadPresenter getInstance(){
        if(zipDownLoadPresenter==null){
            FTLog.d(TAG,"ZipDownLoadPresenter getInstance");
            zipDownLoadPresenter=new ZipDownLoadPresenter();
        }
        return zipDownLoadPresenter;
    }

    /**
     * A bean already downloaded starts nothing; waking the monitor after 1 ms lets it take the
     * next pair instead of waiting for a completion.
     */
    private void startDownload(DownProductBean productBean){
        if(productBean.isDownload()){
            notifyMonitor(1);
            return;
        }
        DownProductBean bean =DownloadModel.getDownloadBean(productBean.getFileKey());
        if(bean!=null) {//之前有下载记录
            // The bean is rebuilt from the recorded id and refreshed through the model so its
            // current status can be checked.
            DownLoadBean downloadBean = new DownLoadBean(bean.getDownloadid());
            DownloadModel.updateDownloadBean(downloadBean);
            // With status 16 the old record is removed and the bean is downloaded from scratch;
            // any other status copies the recorded id onto the bean so resumeDownload passes its
            // non-zero check.
            if (downloadBean.getStatus() == 16) {
                FTLog.d(TAG, "\u4e0b\u8f7d\u6210\u529f\u4e86..\u4f46\u662f\u672c\u5730\u6ca1\u6709\u8d44\u6e90..");
                DownloadModel.removeDownload(bean.getDownloadid(),productBean.getFileKey());
                download(productBean);
            } else {
                //下载或者暂停中
                productBean.setDownloadid(bean.getDownloadid());
                FTLog.d(TAG, "\u7ee7\u7eed\u4e0b\u8f7d\u3002\u3002\u3002");
                resumeDownload(productBean);
            }

        }else{
            FTLog.d(TAG,"\u91cd\u65b0\u4e0b\u8f7d\u3002\u3002\u3002");
            download(productBean);
        }
    }




    /**
     * Each bean gets now + test with test incremented first: at now = 1000 the first bean gets
     * 1002 and the second 1003, so the last bean of a list is taken first.
     */
    public void  addDownLoadQueue(List<? extends DownProductBean> productBeans){
        for(DownProductBean bean:productBeans){
            test++;
            bean.setDownTime(System.currentTimeMillis()+test);
            priorityQueue.add(bean);
        }
        startMonitorThread();
    }
    /**
     * Unlike the list version, this adds only when the queue lacks an equal bean and does not
     * start the monitor thread.
     */
    public void  addDownLoadQueue(DownProductBean bean){
        if(!priorityQueue.contains(bean))
            priorityQueue.add(bean);
        bean.setDownTime(System.currentTimeMillis());
    }

    public void addDownView(DownView view){
        downViews.add(view);
    }
    /**
     * Nothing happens when the view was never added.
     */
    public void removeDownView(DownView view){
        if(downViews.contains(view)){
            downViews.remove(view);
        }
    }

    /**
     * Yields null when take() throws, for example on interrupt.
     */
    private DownProductBean takeDownLoadBean(){
        DownProductBean bean=null;
        try {
            bean=priorityQueue.take();
        }catch (Exception e){

        }
        return bean;
    }
    int test=1;
     /**
      * The message type selects the work: type 3 only logs each mapped id, while type 4 unzips and
      * advances the queue.
      */
     Observer downloadObserver=new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            DownloadObservable.DownloadMessage downloadMessage=(DownloadObservable.DownloadMessage)arg;
            if(downloadMessage==null)
                return;
            final long id[]=downloadMessage.getIds();
            DownProductBean bean;
            // A task's end waits here until download/resumeDownload has recorded its id.
            synchronized (productMap) {
            //下载完成  进行资源的解压
            if(downloadMessage.getType()==3) {
                for (long did : id) {
                    // Ids of downloads this presenter did not start are not its to handle.
                    if (productMap.get(did) == null) continue;
                    FTLog.d(TAG,"\u4e0b\u8f7d\u4efb\u52a1\u5b8c\u6210\u300b\u300b\u300b"+did+">>>"+productMap.get(did).getAbsPath()+":Thread:"+Thread.currentThread().getName());
                }
            }else if(downloadMessage.getType()==4) {

                for (long did :id) {
                    bean=productMap.get(did);
                    if (bean == null) continue;
                    // The zip is read from GIFT_DIR plus the bean's absPath and unzipped into
                    // GIFT_UN_ZIP_FATH, both under public external storage.
                    String zipPath= Environment.getExternalStoragePublicDirectory(DownloadConfig.GIFT_DIR+ File.separator+productMap.get(did).getAbsPath()).getAbsolutePath();
                    String unZipFath= Environment.getExternalStoragePublicDirectory(DownloadConfig.GIFT_UN_ZIP_FATH).getAbsolutePath();
                    FTLog.d(TAG,"\u4e0b\u8f7d\u5b8c\u6210\u300b\u300b\u300b"+did+">>>"+bean.getAbsPath()+":"+zipPath+":"+unZipFath);
                    // Signalling here, before the unzip, lets the next pair start while this
                    // archive is still being extracted.
                    notifyMonitor(1);//通知monitor进行下一个任务的下载
                    // The id travels as text in the third slot so the subscriber can find the bean
                    // in productMap again.
                    String []strs={zipPath,unZipFath,""+did};
                    flowableEmitter.onNext(strs);

                }
            }
            }
        }
    };

    /**
     * Runs on the IO scheduler set in the constructor, so unzipping stays off the thread that
     * delivered the message.
     */
    Subscriber<String[]> subscriber=new Subscriber<String[]>() {
        @Override
        public void onSubscribe(Subscription s) {
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(String []strs) {
            FTLog.i(TAG,"subscriber onnext:"+strs+":Thread:"+Thread.currentThread().getId()+":"+Thread.currentThread().getName()+">>fileName[1]>>>"+strs[1]);

            try {
                // Views are told only after both the unzip and the zip's deletion succeed; any
                // exception is logged and swallowed, so the stream keeps going and onError is not
                // reached through this path.
                ZipUtils.UnZipFolder(strs[0],strs[1]);
                String fileName=strs[0];
                FileUtils.delFile(fileName);

                for(DownView view:downViews){
                    view.downLoadFinish(productMap.get(Long.parseLong(strs[2])));
                }
            }catch (Exception e){
                FTLog.e(TAG,"subscriber error..."+e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onComplete() {

        }
    };


    /**
     * 开始下一次下载
     * */
    public void download(DownProductBean downloadBean){

        // addToMap runs under the same lock the observer holds, using the id the bean carries once
        // DownloadModel.download returns.
        synchronized (productMap) {
            DownloadModel.download(downloadBean);

            addToMap(downloadBean);
        }

    }

    /**
     * An id of 0 is rejected before the model is asked to pause.
     */
    public void pause(DownProductBean downloadBean){
        if (downloadBean.getDownloadid()==0){
            throw new IllegalArgumentException("id == null");
        }
        DownloadModel.pauseDownload(downloadBean.getDownloadid());
    }

    /**
     * The first bean stored for an id stays; a later bean with the same id does not replace it.
     */
    private void addToMap(DownProductBean downloadBean){
        if(!productMap.containsKey(downloadBean.getDownloadid()))
            productMap.put(downloadBean.getDownloadid(),downloadBean);
    }


    public void resumeDownload(DownProductBean downloadBean){
        if (downloadBean.getDownloadid()==0){
            throw new IllegalArgumentException("down load id canot be 0 ");
        }
        synchronized (productMap) {
            DownloadModel.resumeDownload(downloadBean.getDownloadid());
            addToMap(downloadBean);
        }
    }


    /**
     * Running downloads are paused and this one resumed first, then every mapped id is resumed
     * again, which can include this one.
     */
    public void firstDownload(DownProductBean downloadBean){
        if (downloadBean.getDownloadid()==0){
            throw new IllegalArgumentException("down load id canot be 0 ");
        }
        DownloadManager.getInstance().pauseDownloadOfRunning();
        DownloadManager.getInstance().resumeDownload(downloadBean.getDownloadid());

        Set<Long> keys= productMap.keySet();
        for(Long key:keys){
            DownloadManager.getInstance().resumeDownload(key);
        }
    }



    /**
     * Sets the flag each call but builds the thread only once while monitorThread is null.
     */
    private void startMonitorThread(){
        monitorFlag=true;
        if(monitorThread==null) {
            monitorThread = new Thread() {
                @Override
                public void run() {
                    while (monitorFlag){

                        try {
                            lock.lock();

                            // Each batch blocks on take() until two beans have been taken and
                            // started, then awaits a signal from a skip or a finished download.
                            for(int i=0;i<2;i++) {
                                DownProductBean productBean = priorityQueue.take();
                                //判断之前是否有下载记录
                                startDownload(productBean);
                            }

                            condition.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            lock.unlock();
                        }

                    }

                }
            };
            monitorThread.start();
        }

    }

     /**
      * Signals after a delay of time milliseconds on RxJava's timer; the lock is held because
      * Condition.signalAll requires it.
      */
     private void notifyMonitor(int time){
         io.reactivex.Observable.timer(time, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
             @Override
             public void accept(Long aLong) throws Exception {
                 lock.lock();
                 condition.signalAll();
                 lock.unlock();
             }
         });
    }

    /**
     * Clearing the flag, signalling and interrupting reach the thread whether it is blocked in
     * take() or await(); nulling monitorThread lets startMonitorThread build a new one later.
     */
    public void stopPresneter(){
        if(monitorThread!=null){
            monitorFlag=false;
            notifyMonitor(1);
            monitorThread.interrupt();;
            monitorThread=null;
        }



    }


}
