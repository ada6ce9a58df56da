/*
 * Runs resumable video uploads, one worker task per UpLoadBean, on a thread pool, and writes
 * progress, a numeric state and a message back onto each bean. A task's path is: query its upload
 * state at a control host (following code-300 redirects to another host), send the remaining bytes
 * with a Range header, query again to verify, then post the cover and metadata form to a submit
 * endpoint. upLoadCalls is shared by all these steps: a key there means the task is live, and its
 * value is the HTTP call in flight, so stopTask can cancel it. Every failure funnels into
 * upLoadError, which sets the pause, error or stop-all outcome and drops the task from both maps.
 */
package com.jalletec.yueda.ui.upload;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jalletec.paas.App;
import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.resource.ResourceManagement;

import com.google.gson.Gson;
import com.jalletec.library.baselibrary.http.OkHttpManager;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.ui.upload.bean.NotUpLoadBean;
import com.jalletec.yueda.ui.upload.bean.UpLoadResultBean;
import com.jalletec.yueda.utils.MD5Utils;
import com.jalletec.yueda.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiFileUpLoaderManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;
    private ThreadPoolExecutor poolExecutor = null;
    private static MultiFileUpLoaderManager multiFileUpLoaderManager;
    private Gson gson = null;
    /**
     * Set by setNetWorkState; upLoadError reads it only to replace the error text, -1 giving the
     * network-error message and 3 the wait-for-wifi message.
     */
    private int netWorkState = -2;//默认不是一个合法值

    private OkHttpManager okHttpManager;
    private OkHttpClient okHttpClient;
    private App mApp;

    private MultiFileUpLoaderManager() {
        // Core size 1 with a 128-slot queue means ThreadPoolExecutor runs one upload at a time and
        // adds threads, up to MAXIMUM_POOL_SIZE, only once 128 tasks are already waiting; a task
        // arriving when both are full is rejected by the default handler with an exception.
        this.poolExecutor = new ThreadPoolExecutor(1, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingDeque(128));
        okHttpManager = OkHttpManager.getOkHttpManager();
        okHttpClient = okHttpManager.getOkHttpClient();
        gson = new Gson();
        mApp = MyApplication.getInstance().GetApp();
        resourceManagement = new ResourceManagement(MyApplication.getInstance().GetApp());
    }

    /**
     * Synchronized so two callers cannot both pass the containsKey check for one id; a task
     * already listed, whether running or queued, is ignored. The null placeholder in upLoadCalls
     * marks the task live before any HTTP call exists, which the later call-registration blocks
     * rely on. Once the pool is shut down the task is still listed but never runs.
     */
    public synchronized void startTask(UpLoadBean task) {
        //将此任务加入任务列表
        if (!upLoadCalls.containsKey(task.getId())) {
            upLoadCalls.put(task.getId(), null);
            UpLoadRunnable runnable = new UpLoadRunnable(task);
            runnables.put(task.getId(), runnable);
            if (!this.poolExecutor.isShutdown()) {
                this.poolExecutor.execute(runnable);
            }
        }
    }

    /**
     * Dequeues the runnable if it has not started (ThreadPoolExecutor.remove has no effect on one
     * already running) and cancels any call in flight. Removing the id from upLoadCalls is what
     * makes the worker's next registration block cancel its new call instead of listing it, so a
     * running task stops at its next HTTP step.
     */
    public void stopTask(UpLoadBean task) {

        if (runnables.containsKey(task.getId())) {
            Runnable runnable = runnables.remove(task.getId());
            this.poolExecutor.remove(runnable);
        }

        if (upLoadCalls.containsKey(task.getId())) {
            Call call = upLoadCalls.remove(task.getId());
            if (call != null) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Drops the task from both maps without cancelling anything; the runnables entry goes only
     * when upLoadCalls also held the id.
     */
    public void removeTask(UpLoadBean task) {
        if (upLoadCalls.containsKey(task.getId())) {
            upLoadCalls.remove(task.getId());
            if (runnables.containsKey(task.getId())) {
                runnables.remove(task.getId());
            }
        }
    }

    /**
     * Cancels every listed call and dequeues every waiting runnable, then empties both maps. The
     * entry sets are copied first so the loops run over a snapshot while worker threads may still
     * be adding or removing entries.
     */
    public void stopAllTask(int state) {
        // 从map中移除
        Runnable run;
        for (Map.Entry<Long, Runnable> map : new ArrayList<>(runnables.entrySet())) {
            run = map.getValue();
            this.poolExecutor.remove(run);
        }

        for (Map.Entry<Long, Call> map : new ArrayList<>(upLoadCalls.entrySet())) {
            Call call = map.getValue();
            if (call != null) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }

        upLoadCalls.clear();
        runnables.clear();
    }

    /**
     * shutdownNow interrupts running workers and discards queued ones; clearing the singleton
     * makes the next getInstance build a fresh manager with a new pool.
     */
    public void removeAllTask() {
        if (this.poolExecutor != null) {
            if (!this.poolExecutor.isShutdown()) {
                this.poolExecutor.shutdownNow();
                multiFileUpLoaderManager = null;
                this.poolExecutor = null;
                runnables = null;
            }
        }

    }

    //获取任务数量
    public int getTaskNum() {
        // getTaskCount is an approximate total of tasks ever scheduled, completed ones included,
        // not the number now waiting or running.
        return (int) this.poolExecutor.getTaskCount();
    }

    /**
     * Lazily creates the single manager with double-checked locking on the class, so concurrent
     * first calls build one instance.
     */
    public static MultiFileUpLoaderManager getInstance() {
        if (multiFileUpLoaderManager == null) {
            synchronized (MultiFileUpLoaderManager.class) {
                if (multiFileUpLoaderManager == null) {
                    multiFileUpLoaderManager = new MultiFileUpLoaderManager();

                }
            }
        }

        return multiFileUpLoaderManager;
    }

    /**
     * Asks the given host for the upload state of the task's file, identified by its MD5 and name.
     * Returns null after reporting through upLoadError when the file is missing or the request
     * throws; parseData also treats a null response as a failure.
     */
    public Response getFileInfo(String baseUrl, UpLoadBean task) {
        Response response = null;
        try {

            String videoPath = task.getVideoPath();
            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                upLoadError("文件缺失", task);
                return response;
            }
            // The hash is cached on the bean, so a resumed task or a verification query does not
            // re-read the whole file.
            String videoMd5 = task.getFileMD5();
            if (TextUtils.isEmpty(videoMd5)) {
                videoMd5 = MD5Utils.getFileMD5(videoFile);
                task.setFileMD5(videoMd5);
            }
            // The fileinfo label is URL-encoded here and sent unchanged for every file.
            String fileinfo = URLEncoder.encode("乐答视频", "UTF-8");
            // 先将文件名转码
            String fileName1 = URLEncoder.encode(videoFile.getName(), "UTF-8");

            String actionName = "get://" + mApp.GetUriUser() + "@" + mApp.GetPkname() + "/Resource/GetUploadState";
            Map<String, String> head = new HashMap<>();

            head.put("User-Action", actionName);
            head.put("Connection", "close");

            // URLEncoder uses form encoding, so a file named my clip.mp4 is sent as
            // filename=my+clip.mp4; the directory is always the root.
            String url = "?md5=" + videoMd5
                    + "&filename=" + fileName1
                    + "&directory=/&fileinfo=" + fileinfo;
            Request find_request = okHttpManager.getTempRequest(baseUrl, url, head, null);

            Call call = okHttpClient.newCall(find_request);

            // A task stopped meanwhile is no longer listed: its call is cancelled, not put back.
            synchronized (upLoadCalls) {
                if (upLoadCalls.containsKey(task.getId())) {
                    upLoadCalls.put(task.getId(), call);
                } else {
                    call.cancel();
                }
            }

            // execute blocks this worker thread; if the call was cancelled above or by stopTask it
            // throws an IOException, which the generic catch reports as an upload failure.
            response = call.execute();

        } catch (UnknownHostException e) {
            e.printStackTrace();
            upLoadError("网络异常", task);
        } catch (Exception e) {
            e.printStackTrace();
            upLoadError("上传失败,请点击重试", task);
        }
        return response;
    }

    /**
     * Final step for every failure path. A paused task gets state 2 and the pause message whatever
     * errorStr was. Otherwise the network state can override the text, and the state becomes 4,
     * except when the task was already marked 10009, in which case stopAllTask cancels all tasks
     * instead. Finally the task leaves both maps, so startTask can queue it again on retry.
     */
    private void upLoadError(String errorStr, UpLoadBean task) {
        try {
            int lastUpLoadState = task.getUpload_state();
            boolean isPause = task.isPause();
            if (isPause) {
                task.setUpload_stateMsg("上传暂停");
                task.setUpload_state(2);
            } else {
                if (netWorkState == -1) {
                    errorStr = "网络异常";
                } else if (netWorkState == 3) {
                    errorStr = "等待wifi";
                }

                // lastUpLoadState was read before any change here, so toUpLoadFileInfo must set
                // 10009 before calling in for this branch to run.
                if (10009 != lastUpLoadState) {
                    task.setUpload_state(4);
                } else {
                    stopAllTask(4);
                }
                task.setUpload_stateMsg(errorStr);
            }
            removeTask(task);
            // removeTask clears runnables only while upLoadCalls still holds the id, so this
            // repeats the runnable removal for a task already dropped from upLoadCalls, such as
            // after stopAllTask.
            if (runnables.containsKey(task.getId())) {
                runnables.remove(task.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bytes the server does not hold yet, starting at resultBean's uploadLength. On a
     * JSON code of 200 it moves the task to verification: state 3 at 99 percent, a one-second
     * delay, and a second state query whose result parseData handles with state 2.
     */
    private void upload(UpLoadResultBean resultBean, UpLoadBean task) {
        try {
            File videoFile = new File(task.getVideoPath());
            int uploadLen = resultBean.getUploadLength();
            RequestBody requestFile = create(MediaType.parse("application/octet-stream"), videoFile, uploadLen, task);
            // The file goes in a single form part named file, keeping its original file name.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", videoFile.getName(), requestFile).build();
            //当前文件的长度
            long fileLen = videoFile.length();
            Map<String, String> head = new HashMap<>();
            // For a 1000-byte file with 400 bytes already on the server the header reads
            // bytes=400-1000, and the body below streams bytes 400 through 999.
            head.put("Range", String.format("bytes=%s-%s", uploadLen, fileLen));
            Request request = okHttpManager.getTempRequest(null, resultBean.getUUrl(), head, body);

            Call call = okHttpClient.newCall(request);

            // A task stopped meanwhile is no longer listed: its call is cancelled, not put back.
            synchronized (upLoadCalls) {
                if (upLoadCalls.containsKey(task.getId())) {
                    upLoadCalls.put(task.getId(), call);
                } else {
                    call.cancel();
                }
            }

            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                String result = response.body().string();
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing code or any code other than 200 fails the task; an HTTP success
                    // status alone is not enough.
                    if (!jsonObject.isNull("code")) {
                        int code = jsonObject.getInt("code");
                        //上传成功 校验文件信息
                        if (code == 200) {
                            //设置上传进度为99% 提示用户正在校验
                            task.setUpload_progress(99);
                            task.setUpload_stateMsg("上传完成,校验文件");
                            task.setUpload_state(3);
                            try {
                                // Delays the verification query by one second; an interrupt is
                                // only printed and the query goes ahead at once.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Verification always goes back to the fixed control host, not to any
                            // host a code-300 reply named during the first query.
                            response = getFileInfo("http://master-control.example:23232/", task);
                            parseData(response, task, 2);
                        } else {
                            upLoadError("上传失败,请点击重试", task);
                        }
                    } else {
                        upLoadError("上传失败,请点击重试", task);
                    }
                }
            } else {//请求失败
                upLoadError("上传失败,请点击重试", task);
            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
            upLoadError("网络异常", task);
        } catch (IOException e) {
            e.printStackTrace();
            upLoadError("网络异常", task);
        } catch (JSONException e) {
            e.printStackTrace();
            upLoadError("上传失败,请点击重试", task);
        } catch (Exception e) {
            e.printStackTrace();
            upLoadError("上传失败,请点击重试", task);
        }

    }

    /**
     * Request body that streams the file from offset to its end and updates the bean's progress
     * after each chunk is written to the sink.
     */
    private RequestBody create(final @Nullable MediaType contentType, final File file, final int offset, final UpLoadBean task) {
        if (file == null) throw new NullPointerException("content == null");
        return new RequestBody() {
            @Nullable
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Must match what writeTo sends: every byte from offset to the current end of the
                // file.
                return file.length() - offset;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] dataBuffer = new byte[1024];
                int readLen = 0;

                // A new RandomAccessFile for each writeTo call, closed in finally, lets the body
                // be written again from the same offset.
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                try {
                    randomAccessFile.seek(offset);

                    int currentLen = offset;
                    while ((readLen = randomAccessFile.read(dataBuffer)) != -1) {
                        sink.write(dataBuffer, 0, readLen);
                        // Flushing per chunk pushes each 1 KB out before progress is updated for
                        // it.
                        sink.flush();

                        currentLen += readLen;
                        // Progress is measured against the whole file, counting bytes already on
                        // the server: a 10240-byte file resumed at offset 2048 reports 30 after
                        // its first 1024-byte chunk (3072 of 10240).
                        int progress = (int) ((currentLen / (float) file.length()) * 100);
                        // With offset 0 the last chunk makes currentLen equal the length and
                        // reports 99, leaving 100 for the final submit in toUpLoadFileInfo.
                        if (currentLen == contentLength()) {
                            progress = 99;
                        }
                        // A task marked paused (state 2) keeps its pause state and message while
                        // the remaining bytes still go out.
                        if (task.getUpload_state() != 2) {
                            task.setUpload_progress(progress);
                            task.setUpload_stateMsg("上传中...");
                            task.setUpload_state(1);
                        }
                    }
                } finally {
                    randomAccessFile.close();
                }


            }
        };
    }

    /**
     * Reads a state-query response, which needs HTTP success, a JSON code and a non-empty data
     * string, or the task fails. Code 300 names another host to ask; code 200 carries the upload
     * state handed to parseAllowUpload. state passes through unchanged: 1 for the first query from
     * the runnable, 2 for the verification query after the upload.
     */
    private void parseData(Response response, UpLoadBean task, int state) {
        try {
            if (response != null && response.isSuccessful()) {
                String result = response.body().string();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("code")) {
                            int code = jsonObject.getInt("code");
                            result = null;
                            if (!jsonObject.isNull("data")) {
                                result = jsonObject.getString("data");
                            }
                            if (TextUtils.isEmpty(result)) {
                                upLoadError("上传失败,请点击重试", task);
                            } else {
                                if (code == 300) {//需要重定向到指定地址进行文件上传
                                    NotUpLoadBean notUpLoadBean = gson.fromJson(result, NotUpLoadBean.class);
                                    String port = notUpLoadBean.getPort();
                                    String hostName = notUpLoadBean.getHostName();
                                    String tempBaseUrl = "http://" + hostName + ":" + port + "/";
                                    Response tempResponse = getFileInfo(tempBaseUrl, task);
                                    parseData(tempResponse, task, state);
                                } else if (code == 200) {
                                    UpLoadResultBean resultBean = gson.fromJson(result, UpLoadResultBean.class);
                                    int allowUpload = resultBean.getAllowUpload();
                                    parseAllowUpload(resultBean, task, allowUpload, state);
                                } else {
                                    upLoadError("上传失败,请点击重试", task);
                                }
                            }

                        } else {
                            upLoadError("上传失败,请点击重试", task);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        upLoadError("上传失败,请点击重试", task);
                    }

                } else {//没有数据
                    upLoadError("上传失败,请点击重试", task);
                }
            } else {//请求失败
                upLoadError("上传失败,请点击重试", task);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            upLoadError("网络异常", task);
        } catch (IOException e) {
            e.printStackTrace();
            upLoadError("网络异常", task);
        }
    }

    /**
     * Turns the server's allowUpload value into the next step. Progress is the server's stored
     * length over its total, guarded against a zero total: 300 of 1200 bytes gives 25.
     */
    private void parseAllowUpload(UpLoadResultBean resultBean, UpLoadBean task, int allowUpload, int state) {
        int progress = 0;
        if (resultBean.getTotalFileLenth() != 0) {
            progress = (int) ((resultBean.getUploadLength() / (float) resultBean.getTotalFileLenth()) * 100);
        }
        //state=1表示数据刚生成,第一次上传请求
        if (state == 1) {
            // First query: 0 fails the task with the already-uploading message, 1 starts the byte
            // transfer, and 2 skips the transfer and submits the metadata with the server's file
            // ID. Other values end the run without changing the task.
            switch (allowUpload) {
                case 0:
                    //当前文件正在上传中
                    task.setUpload_progress(progress);
                    upLoadError("当前文件正在上传中", task);
                    break;
                case 1://可以上传
                    upload(resultBean, task);
                    break;
                case 2://无脑传submitfileinfo
                    task.setFileId(resultBean.getFileID());
                    toUpLoadFileInfo(task);
                    break;
                default:
                    break;
            }
        } else {//state=2表示文件校验状态
            // After the upload, 1 means the server still lacks bytes and is reported as a
            // verification failure; only 2 goes on to the metadata submit.
            switch (allowUpload) {
                case 0:
                    //当前文件正在上传中
                    task.setUpload_progress(progress);
                    upLoadError("当前文件正在上传中", task);
                    break;
                case 1://校验失败,重新上传
                    task.setUpload_progress(progress);
                    upLoadError("文件校验失败，重新上传", task);
                    break;
                case 2://校验成功,可以提交文件信息
                    task.setFileId(resultBean.getFileID());
                    toUpLoadFileInfo(task);
                    break;
                default:
                    break;
            }
        }

    }

    private ResourceManagement resourceManagement;

    private void videoTranscod(UpLoadBean task) {
        try {
            resourceManagement.GetFileInfo(task.getFileId(), new JsonDataCallBack(1, task.getFileId()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件相关信息
     *
     * @param task
     */
    private void toUpLoadFileInfo(UpLoadBean task) {
        // Posts the cover image and the work's details as a multipart form tied to the server's
        // fileID, then settles the task from the JSON reply.
        try {
            int videoFrom = task.getVideoFrom();

            // A missing cover is only logged; the form still adds a cover part built from this
            // path.
            File coverFile = new File(task.getCoverPath());
            if (!coverFile.exists()) {
                XLog.i("文件不存在");
            }
            task.getIsTran();

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            // The required fields are always present; isTran is sent as 1 whatever the bean holds,
            // and passage and productNum are added below only when non-empty.
            bodyBuilder.setType(MultipartBody.FORM)
                    // 文件
                    .addFormDataPart("cover", coverFile.getName(), Utils.getFileRequestBody(coverFile))
                    .addFormDataPart("userId", task.getUserId())
                    .addFormDataPart("title", task.getWorksName())
                    .addFormDataPart("composer", task.getMaestro())
                    .addFormDataPart("fileID", task.getFileId())
                    .addFormDataPart("state", "" + task.getState())
                    .addFormDataPart("isTran", "" + 1);

            String passage = task.getMovement();
            if (!TextUtils.isEmpty(passage)) {
                bodyBuilder.addFormDataPart("passage", passage);
            }

            String productNum = task.getWorksNum();
            if (!TextUtils.isEmpty(productNum)) {
                bodyBuilder.addFormDataPart("productNum", productNum);
            }

            Utils.getHead();
            Request request = null;
            // Tasks with videoFrom 1 go to the match endpoint with event and group ids; all others
            // go to the public endpoint with the real name.
            if (videoFrom == 1) {//正赛
                bodyBuilder.addFormDataPart("eventId", "" + task.getSignUpId());
                bodyBuilder.addFormDataPart("groupId", "" + task.getGroupId());
                request = okHttpManager.getTempRequest("http://www.music-app.example/", "/api/match/enterUpload", null, bodyBuilder.build());
            } else {
                bodyBuilder.addFormDataPart("realName", task.getName());
                request = okHttpManager.getTempRequest("http://www.music-app.example/", "api/index/publicUpload", null, bodyBuilder.build());
            }

            Call call = okHttpClient.newCall(request);

            // A task stopped meanwhile is no longer listed: its call is cancelled, not put back.
            synchronized (upLoadCalls) {
                if (upLoadCalls.containsKey(task.getId())) {
                    upLoadCalls.put(task.getId(), call);
                } else {
                    call.cancel();
                }
            }

            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                String resultStr = response.body().string();
                // A reply missing code or message throws JSONException, which the generic catch
                // reports as an upload failure.
                JSONObject jsonObject = new JSONObject(resultStr);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("message");
                // The submit service reports success as code 0, unlike the file service's 200.
                // Success finishes the task at 100 percent with state 5; 13007 shows the server's
                // own message; 10009 is stored first so upLoadError sees it and stops every task.
                if (code == 0) {
                    task.setUpload_progress(100);
                    task.setUpload_stateMsg("上传完成");
                    task.setUpload_state(5);
                    removeTask(task);//上传成功从列表中移除
                } else if (code == 13007) {
                    upLoadError(msg, task);
                } else if (code == 10009) {
                    task.setUpload_state(10009);
                    upLoadError("上传失败,请点击重试", task);
                } else {
                    upLoadError("上传失败,请点击重试", task);
                }
            } else {
                upLoadError("上传失败,请点击重试", task);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            upLoadError("网络异常", task);
        } catch (Exception e) {
            e.printStackTrace();
            upLoadError("上传失败,请点击重试", task);
        }
    }

    /**
     * Called from outside with the current network state; it only affects the error text chosen
     * later in upLoadError.
     */
    public void setNetWorkState(int netWorkState) {
        this.netWorkState = netWorkState;
    }

    /**
     * A key present means the task is live; the value stays null until its first call is made.
     * Field initializers run before the constructor body, so both maps exist before any method
     * uses them. A synchronizedMap locks on itself, so the synchronized(upLoadCalls) blocks are
     * atomic with its own get, put and remove.
     */
    private Map<Long, Call> upLoadCalls = Collections.synchronizedMap(new HashMap<Long, Call>());
    private Map<Long, Runnable> runnables = Collections.synchronizedMap(new HashMap<Long, Runnable>());

    /**
     * Pool work item. The whole state query, upload and submit sequence runs on this worker
     * thread, since every HTTP step uses blocking execute. A null response was already reported by
     * getFileInfo, so parsing is skipped.
     */
    private class UpLoadRunnable implements Runnable {
        private UpLoadBean task;

        public UpLoadRunnable(UpLoadBean task) {
            super();
            this.task = task;
        }

        @Override
        public void run() {
            if (task != null) {
                Response response = getFileInfo("http://master-control.example:23232/", task);
                if (response != null) {
                    parseData(response, task, 1);
                }
            }
        }
    }


    /**
     * Handles replies from ResourceManagement. With state 1 it reads data.VideoQuality from a
     * code-200 reply, caps it at 4 (a value of 6 becomes 4), and requests a conversion of fileId
     * with a state-2 callback. A callback with any other state ignores the reply, and JSON and IO
     * errors are only printed.
     */
    class JsonDataCallBack implements JsonDataListener {
        private int state;
        private String fileId;

        public JsonDataCallBack(int state, String fileId) {
            super();
            this.state = state;
            this.fileId = fileId;
        }

        @Override
        public void onReceiveData(JSONObject object) {

            if (object != null) {
                if (state == 1) {
                    try {
                        int code = object.getInt("code");
                        if (code == 200) {
                            if (!object.isNull("data")) {
                                JSONObject dataJO = object.getJSONObject("data");
                                if (!dataJO.isNull("VideoQuality")) {
                                    int videoQuality = dataJO.getInt("VideoQuality");
                                    if (videoQuality > 4) {
                                        videoQuality = 4;
                                    }
                                    resourceManagement.Convert(fileId, 0, videoQuality, new JsonDataCallBack(2, fileId));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
