/*
 * Records a voice evaluation as an MP3 file, lets the user play it back, re-record or discard it,
 * and uploads it Base64-encoded against either an order or a visit record. A one-second Timer
 * counts recording time into minute and second. The main-thread handler shows that count and stops
 * recording after 300 seconds, and stopRecord freezes the count as endTime. Playback uses a second
 * Timer that advances playedSeconds up to endTime to drive the circular progress bar. The flags
 * click_voice, isStart_Stop, isVoice and isAgain carry state between clicks, and finish and onStop
 * release the player and cancel timers.
 */
package com.telvafen.servicepersonalnfc.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjd.mp3lame.MP3Recorder;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.utils.AudioFileUtils;
import com.telvafen.servicepersonalnfc.utils.AudioPermissionCheckUtils;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.telvafen.servicepersonalnfc.widgets.CustomCircleProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class VoiceEvaluateActivity extends BaseActivity implements View.OnClickListener {

    @BindView (R.id.tv_title_name)
    TextView tv_title_name; //标题
    @BindView (R.id.tv_right)
    TextView tv_right; //无评价

    @BindView (R.id.img_voice)
    ImageView img_voice; //录音图标
    @BindView (R.id.tv_voice_time)
    TextView mChronometerTime; //录音计时器

    @BindView (R.id.icon_record)
    ImageView icon_record; //录音笔
    @BindView (R.id.voice_progressbar)
    CustomCircleProgressBar progressBar; //自定义进度条

    @BindView (R.id.img_playrecord)
    ImageView img_playrecord; //播放图标
    @BindView (R.id.tv_start_end)
    TextView tv_start_end; //录音相关文字

    @BindView (R.id.btn_again_voice)
    TextView btn_again_voice; //重录
    @BindView (R.id.btn_upload_voice)
    TextView btn_upload_voice; //上传

    @BindView (R.id.ll_btn_voice)
    LinearLayout ll_btn_voice;

    /**
     * 0 while idle and 1 once recording starts; it stays 1 after stopping, when the record icon is
     * hidden, and the re-record dialog sets it back to 0.
     */
    private int click_voice = 0; //录音是否开始参数
    private int isStart_Stop = 0;//播放状态 0：未播放 1：播放中
    private MP3Recorder audioRecorder;

    /**
     * Absolute path of the current MP3, set by startRecord and cleared by deleteRecord; playback
     * and both uploads read it.
     */
    private String fileName = null;
    private MediaPlayer mPlayer = null;
    private boolean isPausePlay = false;

    /**
     * Elapsed recording time, written by the recordTime task on the timer's thread and read by the
     * handler and by stopRecord, which resets both to 0.
     */
    private int second = 0, minute = 0;
    /**
     * Set by stopRecord in whole seconds; it is the playback progress maximum and is sent as
     * voiceLength.
     */
    int endTime = 0; //当前录音时间
    /**
     * A new Timer is created for each recording, because a cancelled Timer cannot be scheduled
     * again.
     */
    private Timer timer;

    private static final int MY_PERMISSIONS_REQUEST_AUDIO = 1;
    /**
     * Set to true when recording stops and in finish and onStop.
     */
    public boolean exit = false;
    /**
     * Playback tick timer; before a replay it and mMTimerTask are set to null so that a new pair
     * is created.
     */
    Timer mTimer;
    private TimerTask mMTimerTask;
    int playedSeconds = 0; //当前播放时长

    String orderNumber; //订单号
    String visitRecordId;  //回访记录ID，为空时按订单上传
    /**
     * Set when recording starts; the no-evaluation dialog deletes the file only while this is
     * true.
     */
    boolean isVoice = false;  //是否开启录音
    /**
     * Once 1, confirming the no-evaluation dialog no longer deletes the current file.
     */
    int isAgain = 0; // 0：不是 1：是

    @Override
    public int getLayoutId() {
        return R.layout.transcribe_voice_evaluate;
    }

    @Override
    public void initView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.no_evaluation);
        tv_right.setTextSize(17f);
        tv_right.setOnClickListener(this);
        icon_record.setOnClickListener(this);

        img_playrecord.setOnClickListener(this);
        btn_again_voice.setOnClickListener(this);
        btn_upload_voice.setOnClickListener(this);

        // These extras decide the upload path: an absent or empty visitRecordId sends the
        // recording against orderNumber.
        Intent intent = getIntent();
        if (intent != null) {
            visitRecordId = intent.getStringExtra("visitRecordId");
            orderNumber = intent.getStringExtra("orderNumber");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int setTitleResource() {
        return R.string.transcribe_voice_evaluate;
    }

    /**
     * Confirming deletes the current recording and returns the screen to its initial state:
     * playback is stopped and released, the playback timer is cancelled, and click_voice goes back
     * to 0 so the next tap on the record icon starts a new recording; cancelling does nothing.
     */
    public void showDialogVoice() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getResources().getString(R.string.delete_voice));
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isAgain = 1;
                        if (mPlayer != null) {
                            if (mTimer != null)
                                mTimer.cancel();

                            mPlayer.stop();
                            mPlayer.release();
                            mPlayer = null;
                        }
                        // The chronometer is set to the recorded length here, but deleteRecord
                        // resets it to 0:00 when the file existed, and it is then hidden.
                        progressBar.setProgress(0, 0);
                        mChronometerTime.setText(FilesUtil.timeParse(endTime * 1000));
                        //设置录音组件为录音状态
                        img_playrecord.setBackground(getResources().getDrawable(R.mipmap.icon_playrecord));
                        isStart_Stop = 0;
                        // deleteRecord builds a File from fileName, so this step relies on a
                        // recording having been made; it also clears fileName.
                        deleteRecord();
                        click_voice = 0;
                        icon_record.setVisibility(View.VISIBLE);
                        icon_record.setBackground(getResources().getDrawable(R.mipmap.icon_record));
                        tv_start_end.setText("点击开始录音");
                        img_voice.setVisibility(View.GONE);
                        mChronometerTime.setVisibility(View.GONE);
                        img_playrecord.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        ll_btn_voice.setVisibility(View.GONE);

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Asks before leaving without an evaluation; cancelling keeps the screen as it is.
     */
    public void showNoDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getResources().getString(R.string.voice_title2));
        normalDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A recording still running is stopped first. The file is deleted only if
                // recording was started on this screen and no re-record has happened.
                if (audioRecorder != null) {
                    stopRecord();
                }
                if (isVoice) {
                    if (isAgain == 0) {
                        deleteRecord();
                    }
                    isVoice = false;
                }
                finish();
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // 显示
        normalDialog.show();
    }

    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                showNoDialog();
                break;
            case R.id.btn_again_voice: //再次录音
                showDialogVoice();
                break;
            case R.id.btn_upload_voice:  //上传录音
                // An absent or empty visitRecordId selects the order upload, and any other value
                // selects the visit-record upload; both read fileName and endTime, so they need a
                // finished recording.
                if (visitRecordId == null || visitRecordId.equals("")) {
                    ServerUpload();
                } else {
                    VisitUpload();
                }
                break;
            case R.id.icon_record: //录音
                if (click_voice == 0) {
                    // On Android 6.0 and later, missing storage or microphone permissions are
                    // requested at runtime. The grant result does not start recording, so the user
                    // taps again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        List<String> permissionList = new ArrayList<>();
                        //写的权限
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        //录音的权限
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.RECORD_AUDIO);
                        }
                        // Only permissions not yet granted are requested; for example, if only
                        // RECORD_AUDIO is missing, the array holds just that one.
                        if (permissionList.size() > 0) {
                            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                            requestPermissions(permissions, MY_PERMISSIONS_REQUEST_AUDIO);
                        } else {
                            try {
                                // The count timer starts before the recorder. recordTime first
                                // ticks after one second, so the display goes from 0:00 to 0:01
                                // one second in.
                                isVoice = true;
                                click_voice = 1;
                                mChronometerTime.setText("0:00");
                                tv_start_end.setText("点击结束录音");
                                icon_record.setBackground(getResources().getDrawable(R.mipmap.icon_recording));
                                mChronometerTime.setVisibility(View.VISIBLE);
                                img_voice.setVisibility(View.VISIBLE);
                                //开始计时
                                recordTime();
                                //开始录音
                                startRecord();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Below Android 6.0 the helper checks audio access instead of asking for
                        // it.
                        if (AudioPermissionCheckUtils.checkAudioPermission(this)) {
                            try {
                                isVoice = true;
                                click_voice = 1;
                                mChronometerTime.setText("0:00");
                                tv_start_end.setText("点击结束录音");
                                icon_record.setBackground(getResources().getDrawable(R.mipmap.icon_recording));
                                mChronometerTime.setVisibility(View.VISIBLE);
                                img_voice.setVisibility(View.VISIBLE);
                                //开始计时
                                recordTime();
                                //开始录音
                                startRecord();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("需要打开录音储存权限！");
                        }
                    }
                } else if (click_voice == 1) {
                    //录音结束调用
                    stopRecord();
                    // Stopping switches the screen to playback: the record icon is hidden, and the
                    // re-record and upload buttons, play icon and progress bar appear.
                    exit = true;
                    img_voice.setVisibility(View.GONE);
                    tv_start_end.setText("点击播放录音");
                    icon_record.setVisibility(View.GONE);
                    ll_btn_voice.setVisibility(View.VISIBLE);
                    img_playrecord.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_playrecord: //播放
                /**
                 * 1：播放
                 * 0：停止
                 */
                if (isStart_Stop == 0) {
                    img_playrecord.setBackground(getResources().getDrawable(R.mipmap.icon_stoprecord));
                    img_voice.setVisibility(View.VISIBLE);
                    mChronometerTime.setText("0:00");
                    // The progress maximum is the recording length in seconds, so each one-second
                    // tick advances the bar by one.
                    progressBar.setMaxProgress(endTime);
                    //播放音频
                    playRecord();
                    isStart_Stop = 1;
                    // A Timer cannot be scheduled again after cancel. When an earlier playback
                    // left playedSeconds non-zero, the old timer and task are dropped here and
                    // recreated below.
                    if (playedSeconds != 0) {
                        mTimer = null;
                        mMTimerTask = null;
                        progressBar.setProgress(0, 0);
                    }
                    if (mTimer == null && mMTimerTask == null) {
                        mTimer = new Timer();
                        // Each tick runs on the timer thread and posts its work to the UI thread.
                        // With endTime 3, ticks starting at once and one second apart set
                        // playedSeconds to 1, 2 and 3, and the fourth tick finds it equal to
                        // endTime and resets the controls.
                        mMTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playedSeconds == endTime) {
                                            img_playrecord.setBackground(getResources().getDrawable(R.mipmap.icon_playrecord));
                                            mTimer.cancel();
                                            progressBar.setProgress(0, 0);
                                            tv_start_end.setText("点击播放录音");
                                            isStart_Stop = 0;
                                        } else {
                                            playedSeconds++;
                                            progressBar.setProgress(playedSeconds, playedSeconds);
                                            mChronometerTime.setText(FilesUtil.timeParse(playedSeconds * 1000));
                                        }
                                    }
                                });
                            }
                        };
                        mTimer.schedule(mMTimerTask, 0, 1000);
                    }
                    tv_start_end.setText("点击停止播放");
                    // This runs on the UI thread before the first posted tick, so counting starts
                    // from 0 even if an earlier run left a value.
                    playedSeconds = 0;

                } else if (isStart_Stop == 1) {
                    //停止播放
                    playedSeconds = endTime;
                    progressBar.setProgress(0, 0);
                    mChronometerTime.setText(FilesUtil.timeParse(endTime * 1000));
                    if (mTimer != null)
                        mTimer.cancel();

                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                    img_playrecord.setBackground(getResources().getDrawable(R.mipmap.icon_playrecord));
                    img_voice.setVisibility(View.GONE);
                    tv_start_end.setText("点击播放录音");
                    isStart_Stop = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 服务器单个录音上传接口
     */
    public void ServerUpload() {
        // Posts the token, order number, length in seconds and the whole file as Base64 in one
        // form. A success result shows a toast and closes the screen, while an error is only
        // printed and the screen stays open.
        OkHttpUtils.post()
                .url(new Method().SERVEODRDER)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .addParams("orderNumber", orderNumber)
                .addParams("voiceLength", endTime + "")
                .addParams("voice", FilesUtil.encodeBase64File(fileName))
                .build()
                .readTimeOut(100000)
                .writeTimeOut(100000)
                .connTimeOut(100000)
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        // Gson parses the body into Result, and onResponse then checks isSuccess.
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println("===失败====");
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response.isSuccess()) {
                            Toast.makeText(VoiceEvaluateActivity.this, "已上传", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                });
    }

    /**
     * 回访录音上传
     */
    public void VisitUpload() {
        // Same request shape and handling as ServerUpload, but keyed by visitRecordId and sent to
        // the VISIT_VOICE URL.
        OkHttpUtils.post()
                .url(new Method().VISIT_VOICE)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .addParams("visitRecordId", visitRecordId)
                .addParams("voiceLength", endTime + "")
                .addParams("voice", FilesUtil.encodeBase64File(fileName))
                .build()
                .readTimeOut(100000)
                .writeTimeOut(100000)
                .connTimeOut(100000)
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println("===失败====");
                    }

                    @Override
                    public void onResponse(Result response, int id) {

                        if (response.isSuccess()) {
                            Toast.makeText(VoiceEvaluateActivity.this, "已上传", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                });
    }

    private void startRecord() {

        // Each recording gets a new file named after the current time in milliseconds. If start
        // fails, the exception is printed and audioRecorder stays assigned, so stopRecord can
        // still be called on it.
        fileName = AudioFileUtils.getMp3FileAbsolutePath("" + System.currentTimeMillis());
        audioRecorder = new MP3Recorder(new File(fileName));
        try {
            audioRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can update
     * views. While the total is at most 300 seconds it shows the time, e.g. minute 1 and second 5
     * as 1:05. The tick that reaches 301 stops recording, switches to playback controls and warns
     * of the five-minute limit, leaving endTime at 301.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            System.out.println("====minute+second" + minute + "====" + second);
            if (minute * 60 + second <= 300) {
                mChronometerTime.setText(String.format("%1$01d:%2$02d", minute, second));
            } else {
                stopRecord();
                exit = true;
                img_voice.setVisibility(View.GONE);
                tv_start_end.setText("点击播放录音");
                icon_record.setVisibility(View.GONE);
                ll_btn_voice.setVisibility(View.VISIBLE);
                img_playrecord.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(VoiceEvaluateActivity.this, "连续录音最长不超过5分钟", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Schedules a tick every second after a one-second delay; each tick carries seconds into
     * minutes at 60 and posts message 1 for the handler to display.
     */
    private void recordTime() {
        TimerTask task = new TimerTask() {
            public void run() {
                second++;
                if (second >= 60) {
                    second = 0;
                    minute++;
                    if (minute >= 60) {
                        minute = 0;
                    }
                }
                handler.sendEmptyMessage(1);
            }

        };
        //Timer时间计数器
        timer = new Timer();
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 录音结束
     */
    private void stopRecord() {
        // Requires audioRecorder to be set. It cancels the count timer and freezes the elapsed
        // time as endTime (minute 2 and second 7 give 127), then zeroes the counters for the next
        // recording.
        audioRecorder.stop();
        if (timer != null) {
            timer.cancel();
        }

        endTime = minute * 60 + second;
        minute = 0;
        second = 0;

    }

    private void playRecord() {
        // Any previous player is released first, so only one plays at a time.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        // The completion listener releases the player and clears mPlayer, so a later stop or
        // finish finds null and skips the release.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayer.release();
                mPlayer = null;
            }
        });

        try {
            mPlayer.setDataSource(fileName);
            // prepare() is synchronous; on any failure the player is released, mPlayer is cleared
            // and a toast is shown.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            Toast.makeText(this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
        }
    }

    private void deleteRecord() {
        // fileName must be non-null here, because new File(null) throws NullPointerException. The
        // chronometer is reset only when a file existed, and fileName is cleared either way.
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
            mChronometerTime.setText("0:00");
        }
        fileName = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_AUDIO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "需要打开录音储存权限！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void finish() {

        // Releases playback and cancels both the recording and playback timers before the screen
        // closes.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if (timer != null) {
            timer.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        exit = true;
        super.finish();
    }

    @Override
    protected void onStop() {
        // Only playback is torn down here; finish also cancels the recording count timer.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        exit = true;

        super.onStop();
    }

}
