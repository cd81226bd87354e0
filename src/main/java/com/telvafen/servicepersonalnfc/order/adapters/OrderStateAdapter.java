/*
 * Shows an order's call records as a vertical timeline and lets the user open service photos or
 * play back the order's voice evaluation in a dialog. getView inflates item_order_state only when
 * no recycled view is given, caches its widgets in a ViewHolder, and sets visibility, colors and
 * text by comparing each row's call-record comment with string resources. Photos, remarks,
 * evaluation and voice data come from the shared OrderDetailsEntity. Playback runs through
 * showVoiceDialog, playRecord and a one-second Timer that moves playedSeconds toward endTime, with
 * isStart_Stop, mTimer, mMTimerTask and mPlayer shared between the row's voice button and the
 * dialog's buttons. flag and isNoEvaluate are fields too, so their values carry over from one
 * getView call to the next.
 */
package com.telvafen.servicepersonalnfc.order.adapters;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.bean.OrderDetailsEntity;
import com.telvafen.servicepersonalnfc.dialogs.VoiceDialog;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity2;
import com.telvafen.servicepersonalnfc.order.OrderDetailsActivity;
import com.telvafen.servicepersonalnfc.order.VoiceEvaluateActivity;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;
import com.telvafen.servicepersonalnfc.utils.ImageLoaderUtils;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.utils.SystemUtils;
import com.telvafen.servicepersonalnfc.widgets.ExpandTextView;
import com.telvafen.servicepersonalnfc.widgets.WaterDrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderStateAdapter extends BaseAdapter {
    // 服务照片
    private ArrayList<String> serviceImage = new ArrayList<>();
    /**
     * Start-service photo URLs, cleared and refilled whenever a start-service row is bound;
     * serviceImage does the same for the complete-service row. Each list is handed to its
     * large-image screen on click, so it holds whatever the most recent bind put in it.
     */
    private ArrayList<String> serviceImage2 = new ArrayList<>();
    /**
     * Replaced by a new dialog on every showVoiceDialog call; the timer tasks and the handler read
     * it through this field, so they update the most recently created dialog.
     */
    VoiceDialog mVoiceDialog;
    private String fileName = null;
    private String path = "";
    /**
     * At most one player is held: playRecord releases any earlier one before creating a new one,
     * and completion, close and stop each release it and set it to null.
     */
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    private boolean isPausePlay = false;//判断是否是暂停事播放状态
    private int second = 0;
    private int minute = 0;
    private long limitTime = 0;
    protected OrderDetailsActivity activity;
    List<OrderDetailsEntity.CallList> list;
    private LayoutInflater layoutInflater;
    private OrderDetailsEntity orderDetailsEntity;
    /**
     * Parsed from the entity's voice length when an evaluate row is bound, and 0 before that. It
     * is both the progress bar maximum and the number of one-second ticks a playback run lasts.
     */
    int endTime = 0;
    String voice_time;
    /**
     * mTimer and mMTimerTask form a pair: a new Timer is created and scheduled only when both are
     * null.
     */
    Timer mTimer;
    private Timer timer;
    private TimerTask mMTimerTask;
    int aa = 0;
    int startTime = 0;
    /**
     * Playback state for the dialog's play button: 0 means idle, so a click starts playback; 1
     * means playing, so a click stops it.
     */
    private int isStart_Stop = 0;
    /**
     * Set to true once an evaluate row has been bound and never set back to false in this class;
     * afterwards unrated and complete-service rows hide btn_voice.
     */
    boolean flag;
    /**
     * Set to true once the unrated row (comment "未评价") has been bound; after that,
     * complete-service rows also hide btn_voice.
     */
    boolean isNoEvaluate;

    /**
     * Keeps the activity, record list and order entity for use in getView; the list must be
     * non-null because getCount reads its size.
     */
    public OrderStateAdapter(
            OrderDetailsActivity activity,
            List<OrderDetailsEntity.CallList> list,
            OrderDetailsEntity orderDetailsEntity) {
        this.activity = activity;
        this.list = list;
        this.orderDetailsEntity = orderDetailsEntity;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root the inflated layout gets no layout params from the parent; the
            // ListView assigns default params when the view is added.
            convertView = layoutInflater.inflate(R.layout.item_order_state, null);
            holder.ll_eve = ((LinearLayout) convertView.findViewById(R.id.ll_eve));
            holder.tv_order_cancle = ((TextView) convertView.findViewById(R.id.tv_order_cancle));
            holder.tv_order_address = ((TextView) convertView.findViewById(R.id.tv_order_address));
            holder.wd_state1 = (WaterDrop) convertView.findViewById(R.id.wd_state1);
            holder.wd_state2 = (WaterDrop) convertView.findViewById(R.id.wd_state2);
            holder.view_down = convertView.findViewById(R.id.view_down);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.rb_order_eva = ((RatingBar) convertView.findViewById(R.id.rb_order_eva));
            holder.tv_eve_content = ((TextView) convertView.findViewById(R.id.tv_eve_content));
            holder.tv_eve_tip = (TextView) convertView.findViewById(R.id.tv_eve_tip);
            holder.tv_operateTime = ((TextView) convertView.findViewById(R.id.tv_operateTime));
            holder.tv_service_photo_number = ((TextView) convertView.findViewById(R.id.tv_service_photo_number));
            holder.tv_service_content = ((ExpandTextView) convertView.findViewById(R.id.tv_service_content));
            holder.ll_finish_service = ((LinearLayout) convertView.findViewById(R.id.ll_finish_service));
            holder.ll_finish_service2 = ((LinearLayout) convertView.findViewById(R.id.ll_finish_service2));
            holder.ll_service_record2 = ((LinearLayout) convertView.findViewById(R.id.ll_service_record2));
            holder.rl_image2 = ((RelativeLayout) convertView.findViewById(R.id.rl_image2));
            holder.tv_photo_tip2 = ((TextView) convertView.findViewById(R.id.tv_photo_tip2));
            holder.iv_service_photo2 = ((ImageView) convertView.findViewById(R.id.iv_service_photo2));
            holder.tv_service_photo_number2 = ((TextView) convertView.findViewById(R.id.tv_service_photo_number2));
            holder.tv_orderstate = ((TextView) convertView.findViewById(R.id.tv_orderstate));
            holder.ll_service_record = ((LinearLayout) convertView.findViewById(R.id.ll_service_record));
            holder.rl_image = ((RelativeLayout) convertView.findViewById(R.id.rl_image));
            holder.iv_service_photo = ((ImageView) convertView.findViewById(R.id.iv_service_photo));
            holder.tv_recode_tip = ((TextView) convertView.findViewById(R.id.tv_recode_tip));
            holder.tv_recode_tip2 = ((TextView) convertView.findViewById(R.id.tv_recode_tip2));
            holder.tv_service_content2 = ((ExpandTextView) convertView.findViewById(R.id.tv_service_content2));
            holder.tv_photo_tip = ((TextView) convertView.findViewById(R.id.tv_photo_tip));
            holder.btn_voice_time = (TextView) convertView.findViewById(R.id.btn_voice_time);
            holder.btn_voice = (TextView) convertView.findViewById(R.id.btn_voice);
            // The holder rides on the view's tag, so a recycled convertView skips all findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width for the expandable remark text: screen width minus 75 dp in pixels. For example, a
        // 1080 px screen where dp2px gives 225 px for 75 dp yields 855.
        int whidth = SystemUtils.getScreenWidth(activity) - MaDensityUtils.dp2px(activity, 75);
        OrderDetailsEntity.CallList item = list.get(position);
        // On the unrated row, btn_voice shows unless an evaluate row has already been bound and
        // set flag.
        if ("未评价".equals(item.getCallRecordcomment())) {
            //未评价
            isNoEvaluate = true;
            if (flag) {
                holder.btn_voice.setVisibility(View.GONE);
            } else {
                holder.btn_voice.setVisibility(View.VISIBLE);
            }
        }
        // Complete-service row: btn_voice shows only while neither flag nor isNoEvaluate is set.
        // If the unrated row was bound first, the button stays hidden here.
        if (activity.getString(R.string.order_complete_service).equals(item.getCallRecordcomment())) {
            if (flag) {
                holder.btn_voice.setVisibility(View.GONE);
            } else {
                if (isNoEvaluate) {
                    holder.btn_voice.setVisibility(View.GONE);
                } else {
                    holder.btn_voice.setVisibility(View.VISIBLE);
                }
            }
            /**
             * 完成时服务记录
             * 第一步，初始化控件，最佳行数，状态
             */
            holder.tv_service_content.initWidth(whidth);
            // initWidth runs before setCloseText so the text can be measured against the row
            // width; the remark then starts collapsed to three lines.
            holder.tv_service_content.setMaxLines(3);
            if (!StringUtils.isEmpty(orderDetailsEntity.getEntity().getFinishServeRemark())) {
                holder.tv_service_content.setCloseText(orderDetailsEntity.getEntity().getFinishServeRemark());
            }
            // The label adds the row remark in parentheses when there is one: comment "A" with
            // remark "B" gives "A(B)", and an empty remark leaves just "A".
            holder.tv_orderstate.setText(item.getCallRecordcomment() + (StringUtils.isEmpty(item.getRemark()) ? "" : ("(" + item.getRemark() + ")")));
            holder.ll_finish_service.setVisibility(View.VISIBLE);
            // The record block hides only when the entity has neither finish photos nor a finish
            // remark; either one alone keeps it visible.
            if (orderDetailsEntity.getEntity().getFinishServePhotos().isEmpty() &&
                    StringUtils.isEmpty(orderDetailsEntity.getEntity().getFinishServeRemark())) {
                //图片和文字都没有
                holder.ll_service_record.setVisibility(View.GONE);
            } else {
                holder.ll_service_record.setVisibility(View.VISIBLE);
            }
            //文字
            if (StringUtils.isEmpty(orderDetailsEntity.getEntity().getFinishServeRemark())) {
                holder.tv_recode_tip.setVisibility(View.GONE);
                holder.tv_service_content.setVisibility(View.GONE);
            } else {
                holder.tv_recode_tip.setVisibility(View.VISIBLE);
                holder.tv_service_content.setVisibility(View.VISIBLE);
            }
            //图片
            if (orderDetailsEntity.getEntity().getFinishServePhotos().isEmpty()) {
                holder.rl_image.setVisibility(View.GONE);
            } else {
                holder.rl_image.setVisibility(View.VISIBLE);
                serviceImage.clear();
                String finishPhotos = orderDetailsEntity.getEntity().getFinishServePhotos();
                // The comma-separated URL string fills the viewer list. Its first URL becomes the
                // thumbnail, and the count label shows the number of pieces, so "u1,u2,u3" shows
                // u1 and "3张". A string of only commas splits to an empty array, which is why
                // length is checked.
                String[] image = finishPhotos.split(",");
                serviceImage.addAll(Arrays.asList(image));
                if (image.length > 0) {
                    ImageLoader.getInstance().displayImage(
                            image[0],
                            holder.iv_service_photo,
                            ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_line_e5e7ed));
                    holder.tv_service_photo_number.setText(String.format("%d张", image.length));
                }

            }

        } else {
            // Rows other than complete-service show just the comment and hide the finish block.
            holder.tv_orderstate.setText(list.get(position).getCallRecordcomment());
            holder.ll_finish_service.setVisibility(View.GONE);
        }
        // Cuts 5 characters from the front and 3 from the end of the insert time. A "yyyy-MM-dd
        // HH:mm:ss" value becomes "MM-dd HH:mm". The string needs at least 8 characters, or
        // substring throws.
        holder.tv_operateTime.setText(item.getInsertTime().substring(5, item.getInsertTime().length() - 3));
        // Evaluation text comes from the order, not the row, so every row sets it; it only appears
        // where ll_eve is visible, which is on evaluate rows.
        if (StringUtils.isEmpty(orderDetailsEntity.getSorderEvaluation().getContent())) {
            holder.tv_eve_tip.setVisibility(View.GONE);
            holder.tv_eve_content.setVisibility(View.GONE);
        } else {
            holder.tv_eve_tip.setVisibility(View.VISIBLE);
            holder.tv_eve_content.setVisibility(View.VISIBLE);
            holder.tv_eve_content.setText(orderDetailsEntity.getSorderEvaluation().getContent());
        }
        //未评价的时候不显示星星
        if (orderDetailsEntity.getSorderEvaluation().getScore() == 0) {
            holder.rb_order_eva.setVisibility(View.GONE);
        } else {
            holder.rb_order_eva.setRating(orderDetailsEntity.getSorderEvaluation().getScore());
        }
        //底部白线
        if (position == list.size() - 1) {
            holder.view_down.setVisibility(View.GONE);
        } else {
            holder.view_down.setVisibility(View.VISIBLE);
        }
        // Position 0 is highlighted: bold label, blue text and icon, the filled drop wd_state1 and
        // a blue upper line; all other rows use the grey styling and wd_state2.
        if (position == 0) {
            holder.wd_state1.setVisibility(View.VISIBLE);
            holder.wd_state2.setVisibility(View.GONE);
            holder.tv_orderstate.getPaint().setFakeBoldText(true);
            holder.tv_orderstate.setTextColor(activity.getResources().getColor(R.color.color_app_65acff));
            holder.tv_order_address.setTextColor(activity.getResources().getColor(R.color.color_app_65acff));
            holder.tv_order_address.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_location_n), null, null, null);
            holder.tv_operateTime.setTextColor(activity.getResources().getColor(R.color.color_app_65acff));
            holder.wd_state1.setColor(activity.getResources().getColor(R.color.color_app_65acff));
            holder.view_up.setBackgroundColor(activity.getResources().getColor(R.color.color_app_65acff));
            //最上面的白线
            if (activity.getString(R.string.order_beback).equals(item.getCallRecordcomment())
                    || activity.getString(R.string.order_evaluate).equals(item.getCallRecordcomment())
                    || activity.getString(R.string.order_cancel).equals(item.getCallRecordcomment())
                    || activity.getString(R.string.order_back_money).equals(item.getCallRecordcomment())
                    || activity.getString(R.string.order_back_money_tip).equals(item.getCallRecordcomment())) {
                holder.view_up.setVisibility(View.INVISIBLE);
            } else {
                holder.view_up.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-first rows reset every style the first-row branch sets, which a recycled view
            // needs in order to drop the highlight.
            holder.tv_orderstate.getPaint().setFakeBoldText(false);
            holder.tv_operateTime.setTextColor(activity.getResources().getColor(R.color.color_title_b4c6db));
            holder.tv_order_address.setTextColor(activity.getResources().getColor(R.color.color_title_b4c6db));
            holder.tv_order_address.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_location_d), null, null, null);
            holder.tv_orderstate.setTextColor(activity.getResources().getColor(R.color.color_content_515559));
            holder.view_up.setBackgroundColor(activity.getResources().getColor(R.color.color_title_b4c6db));
            holder.wd_state2.setColor(activity.getResources().getColor(R.color.color_title_b4c6db));
            holder.wd_state1.setVisibility(View.GONE);
            holder.wd_state2.setVisibility(View.VISIBLE);
            holder.view_up.setVisibility(View.VISIBLE);

        }
        //取消原因
        if (activity.getString(R.string.order_cancel).equals(item.getCallRecordcomment())) {
            holder.tv_order_cancle.setText(item.getRemark());
            holder.tv_order_cancle.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_cancle.setVisibility(View.GONE);
        }

        // Evaluate row: sets flag and loads endTime. getVoiceLength must hold a decimal integer,
        // or Integer.parseInt throws NumberFormatException. The duration label appears only when a
        // voice source exists.
        if (activity.getString(R.string.order_evaluate).equals(item.getCallRecordcomment())) {
            flag = true;
            endTime = Integer.parseInt(orderDetailsEntity.getEntity().getVoiceLength());
            if (StringUtils.isEmpty(orderDetailsEntity.getEntity().getVoice())) {
                holder.btn_voice_time.setVisibility(View.GONE);
            } else {
                holder.btn_voice_time.setVisibility(View.VISIBLE);
                holder.btn_voice_time.setText(FilesUtil.time(Integer.parseInt(orderDetailsEntity.getEntity().getVoiceLength())));
            }

            holder.ll_eve.setVisibility(View.VISIBLE);
        } else {
            holder.ll_eve.setVisibility(View.GONE);
        }
        // The last row's address is hidden as INVISIBLE, and the start-service block and address
        // logic below run only for other rows.
        if (position == list.size() - 1) {
            holder.tv_order_address.setVisibility(View.INVISIBLE);
        } else {
            /**
             * 开始时服务记录
             * 第一步，初始化控件，最佳行数，状态
             */
            if (activity.getString(R.string.order_start_service).equals(item.getCallRecordcomment())) {
                // The start-service block follows the same rules as the finish block above,
                // reading the start photos and start remark and writing to the widgets with the 2
                // suffix.
                holder.ll_finish_service2.setVisibility(View.VISIBLE);
                if (orderDetailsEntity.getEntity().getStartServePhotos().isEmpty() &&
                        StringUtils.isEmpty(orderDetailsEntity.getEntity().getStartServeRemark())) {
                    //图片和文字都没有
                    holder.ll_service_record2.setVisibility(View.GONE);
                } else {
                    holder.ll_service_record2.setVisibility(View.VISIBLE);
                }

                holder.tv_service_content2.initWidth(whidth);
                holder.tv_service_content2.setMaxLines(3);
                if (!StringUtils.isEmpty(orderDetailsEntity.getEntity().getStartServeRemark())) {
                    holder.tv_service_content2.setCloseText(orderDetailsEntity.getEntity().getStartServeRemark());
                }

                //文字
                if (StringUtils.isEmpty(orderDetailsEntity.getEntity().getStartServeRemark())) {
                    holder.tv_recode_tip2.setVisibility(View.GONE);
                    holder.tv_service_content2.setVisibility(View.GONE);
                } else {
                    holder.tv_recode_tip2.setVisibility(View.VISIBLE);
                    holder.tv_service_content2.setVisibility(View.VISIBLE);
                }

                //图片
                if (orderDetailsEntity.getEntity().getStartServePhotos().isEmpty()) {
                    holder.rl_image2.setVisibility(View.GONE);
                } else {
                    holder.rl_image2.setVisibility(View.VISIBLE);
                    serviceImage2.clear();
                    if(orderDetailsEntity.getEntity().getStartServePhotos() != null){
                        String startPhotos = orderDetailsEntity.getEntity().getStartServePhotos();
                        String[] image = startPhotos.split(",");
                        serviceImage2.addAll(Arrays.asList(image));
                        if (image.length > 0) {
                            ImageLoader.getInstance().displayImage(
                                    image[0],
                                    holder.iv_service_photo2,
                                    ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_line_e5e7ed));
                            holder.tv_service_photo_number2.setText(String.format("%d张", image.length));
                        }
                    }
                }
            } else {
                holder.ll_finish_service2.setVisibility(View.GONE);
            }

            // The address shows only on start- and complete-service rows that have a non-empty
            // detail address.
            if (activity.getString(R.string.order_complete_service).equals(item.getCallRecordcomment())
                    || activity.getString(R.string.order_start_service).equals(item.getCallRecordcomment())) {
                if (StringUtils.isEmpty(item.getDetailAddress())) {
                    holder.tv_order_address
                            .setVisibility(View.GONE);
                } else {
                    holder.tv_order_address.setText(item.getDetailAddress());
                    holder.tv_order_address
                            .setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_order_address
                        .setVisibility(View.GONE);
            }
        }
        // Listeners are reattached on every bind. Both photo viewers open at index 0 with deletion
        // turned off, and they receive the shared list field, not a copy made for this row.
        holder.iv_service_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, LargerImageActivity.class);
                intent.putStringArrayListExtra("extras:image_list", serviceImage);
                intent.putExtra("extras:position", 0);
                intent.putExtra("extras:is_delete_image", false);
                activity.startActivity(intent);
            }
        });
        holder.iv_service_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, LargerImageActivity2.class);
                intent.putStringArrayListExtra("extras:image_list", serviceImage2);
                intent.putExtra("extras:position", 0);
                intent.putExtra("extras:is_delete_image", false);
                activity.startActivity(intent);
            }
        });
        // Opens the voice-evaluation screen for this order, passing only the order number.
        holder.btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(activity, VoiceEvaluateActivity.class);
                it.putExtra("orderNumber", orderDetailsEntity.getEntity().getOrderNumber());
                activity.startActivity(it);
            }
        });
        // Starts playback straight away in a freshly built dialog; the steps match the idle branch
        // of the dialog's play button.
        holder.btn_voice_time.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                showVoiceDialog();
                mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.icon_stoprecord));
                mVoiceDialog.tv_voice_time.setText("0:00");
                // The bar's maximum is endTime, so each timer tick moves it one step.
                mVoiceDialog.voice_progressbar.setMaxProgress(endTime);
                playRecord();
                isStart_Stop = 1;
                // A new Timer is built only when both mTimer and mMTimerTask are null. Clearing
                // them here lets a replay after a finished or stopped run schedule again, because
                // either path leaves playedSeconds at endTime.
                if (playedSeconds != 0) {
                    mTimer = null;
                    mMTimerTask = null;
                    mVoiceDialog.voice_progressbar.setProgress(0, 0);
                }
                if (mTimer == null && mMTimerTask == null) {
                    mTimer = new Timer();
                    mMTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void run() {
                                    // Progress runs in whole seconds against endTime: one tick per
                                    // 1000 ms, with the label from timeParse(playedSeconds * 1000). Reaching
                                    // endTime resets the bar, restores the play icon, cancels the
                                    // timer and returns isStart_Stop to 0.
                                    if (playedSeconds == endTime) {
                                        mVoiceDialog.voice_progressbar.setProgress(0, 0);
                                        mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.icon_playrecord));
                                        mTimer.cancel();
                                        isStart_Stop = 0;
                                    } else {
                                        ++playedSeconds;
                                        mVoiceDialog.voice_progressbar.setProgress(playedSeconds, playedSeconds);
                                        mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(playedSeconds * 1000));
                                    }
                                }
                            });
                        }
                    };
                    mTimer.schedule(mMTimerTask, 0, 1000);
                }
                // Runs after scheduling but before the first tick: the timer thread only posts to
                // the UI thread, and that post runs after this click returns. With endTime 3,
                // ticks at about 0, 1 and 2 seconds set 1, 2 and 3, and the tick at 3 seconds sees
                // 3 == 3 and cancels.
                playedSeconds = 0;
            }
        });
        return convertView;
    }

    /**
     * Set to true by handler when the count reaches endTime; mThread's outer loop runs while it is
     * false.
     */
    public boolean exit = false;//判断进度条是否完成播放

    /**
     * Counts startTime from 0 to endTime, one value per second, and posts each to handler. With
     * endTime 3 it posts 0, 1, 2 and 3 about a second apart. The outer loop repeats the count
     * until exit is true.
     */
    Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (exit != true) {
                startTime = 0;
                while (startTime <= endTime) {
                    if (exit == false) {
                        System.out.println("+++++++++++");
                        // The count goes out as msg.what, so handler gets the elapsed seconds
                        // without an object payload.
                        handler.sendEmptyMessage(startTime);
                    } else {
                        startTime = 0;
                        System.out.println("===========");
                    }
                    // The sleep paces the count at one value per second; an interrupt is only
                    // printed and the count goes on.
                    try {
                        //按照指定的毫秒数去运行代码
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startTime++;
                }
            }

        }
    });

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * adapter. It draws each posted second on the dialog's bar and time label.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mVoiceDialog.voice_progressbar.setProgress(msg.what, msg.what);
            mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(msg.what * 1000));

            // Reaching endTime ends playback: exit becomes true, so mThread's outer loop stops
            // once its current pass is over.
            if (msg.what == endTime) {
                //播放完成
                startTime = 0;
                System.out.println("播放完========");
                exit = true;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * Plays the order's voice source from the beginning. prepare() is the synchronous form, so the
     * calling click handler waits until the source is ready.
     */
    private void playRecord() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        // Make sure we release resources after playback is complete
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // The listener releases the player and clears the field, so close and stop find null
            // and skip a second release.
            public void onCompletion(MediaPlayer mp) {
                mPlayer.release();
                mPlayer = null;
            }
        });
        // Try to play back the order's voice evaluation, give
        // a message if it fails
        try {
            mPlayer.setDataSource(orderDetailsEntity.getEntity().getVoice());
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e1) {
            // On any failure from setDataSource, prepare or start, the player is released and a
            // toast asks the user to go back and try again.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            Toast.makeText(activity, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Creates a new centered dialog that ignores touches outside it. Its single click listener
     * handles the close button and the play/stop button by view id.
     */
    public void showVoiceDialog() {
        mVoiceDialog = new VoiceDialog(activity, true);
        mVoiceDialog.setCanceledOnTouchOutside(false);
        Window window = mVoiceDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        mVoiceDialog.showVoiceDialog(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_close:
                        // Closing stops the tick timer and the audio before dismissing, so no tick
                        // updates a dismissed dialog.
                        mTimer.cancel();
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        mVoiceDialog.dismiss();
                        break;

                    case R.id.img_playrecord:
                        // Idle branch: restarts audio from the beginning and schedules a fresh
                        // tick timer, exactly as the row's voice-time button does.
                        if (isStart_Stop == 0) {
                            mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.icon_stoprecord));
                            mVoiceDialog.tv_voice_time.setText("0:00");
                            mVoiceDialog.voice_progressbar.setMaxProgress(endTime);
                            playRecord();
                            isStart_Stop = 1;
                            if (playedSeconds != 0) {
                                mTimer = null;
                                mMTimerTask = null;
                                mVoiceDialog.voice_progressbar.setProgress(0, 0);
                            }
                            if (mTimer == null && mMTimerTask == null) {
                                mTimer = new Timer();
                                mMTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                            @Override
                                            public void run() {
                                                // Same tick rule as the row button's timer: count up
                                                // one per second until playedSeconds equals endTime,
                                                // then reset the bar, restore the play icon and
                                                // cancel.
                                                if (playedSeconds == endTime) {
                                                    mVoiceDialog.voice_progressbar.setProgress(0, 0);
                                                    mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.icon_playrecord));
                                                    mTimer.cancel();
                                                    isStart_Stop = 0;
                                                } else {
                                                    ++playedSeconds;
                                                    mVoiceDialog.voice_progressbar.setProgress(playedSeconds, playedSeconds);
                                                    mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(playedSeconds * 1000));
                                                }
                                            }
                                        });
                                    }
                                };
                                mTimer.schedule(mMTimerTask, 0, 1000);
                            }
                            playedSeconds = 0;
                        } else if (isStart_Stop == 1) {//暂停
                            // Setting playedSeconds to endTime means any tick already queued takes the finish
                            // branch and cancels instead of advancing. It also makes the next play
                            // drop the old timer references, since playedSeconds is then non-zero.
                            playedSeconds = endTime;
                            // On stop the bar goes back to empty, and the label shows the full
                            // duration, endTime seconds formatted by timeParse.
                            mVoiceDialog.voice_progressbar.setProgress(0, 0);
                            mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(endTime * 1000));
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            if (mPlayer != null) {
                                mPlayer.release();
                                mPlayer = null;
                            }
                            mVoiceDialog.img_playrecord.setBackground(activity.getResources().getDrawable(R.mipmap.icon_playrecord));
                            isStart_Stop = 0;
                        }
                        break;
                }
            }
        });

    }

    /**
     * playedSeconds counts elapsed playback seconds. It is 0 before a run starts and equals endTime once a
     * run has finished or been stopped.
     */
    int playedSeconds = 0;
    private final static int MY_PERMISSIONS_REQUEST_AUDIO = 1;

    /**
     * Caches one row's widgets. Fields without a suffix belong to the complete-service block, and
     * fields ending in 2 belong to the start-service block.
     */
    private final class ViewHolder {
        TextView tv_order_address;
        TextView tv_orderstate;
        TextView tv_operateTime;
        TextView tv_order_cancle;
        ImageView iv_service_photo;
        ImageView iv_service_photo2;
        RatingBar rb_order_eva;
        WaterDrop wd_state1;
        WaterDrop wd_state2;
        TextView tv_recode_tip2;
        TextView tv_recode_tip;
        View view_down;
        View view_up;
        LinearLayout ll_service_record;
        LinearLayout ll_service_record2;
        //完成服务记录
        LinearLayout ll_finish_service;
        LinearLayout ll_finish_service2;
        RelativeLayout rl_image;
        RelativeLayout rl_image2;
        TextView tv_photo_tip;
        TextView tv_photo_tip2;
        TextView tv_service_photo_number;
        TextView tv_service_photo_number2;
        ExpandTextView tv_service_content;
        ExpandTextView tv_service_content2;
        LinearLayout ll_eve;
        TextView tv_eve_content;
        TextView tv_eve_tip;
        //录音控件
        TextView btn_voice_time;
        TextView btn_voice;
    }
}
