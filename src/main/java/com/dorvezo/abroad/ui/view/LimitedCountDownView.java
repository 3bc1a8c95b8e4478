/*
 * Counts down a number of seconds and shows it as hours, minutes and seconds. A Timer thread
 * decrements the shared countDown once a second and posts message 1 to a Handler. The Handler
 * reads the value, formats it with getTime, and writes three of the four fields into the text
 * views. Both threads read and write countDown only while holding the view's lock. Detaching the
 * view cancels the timer, and the next setCountDown builds a new one.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvezo.abroad.R;

import java.util.Timer;
import java.util.TimerTask;

public class LimitedCountDownView extends RelativeLayout {

    private TextView textHour;
    private TextView textMinute;
    private TextView textSecond;
    private Context context;

    /**
     * Remaining seconds, shared between the Timer thread, which decrements it, and the Handler,
     * which reads it. Both access it only under synchronized on this view.
     */
    private int countDown = 0;
    private Timer timer;

    public LimitedCountDownView(Context context) {
        super(context);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The task is cancelled and the timer is set to null. The null timer is what lets a later
        // setCountDown create a fresh timer and task.
        if (timer != null){
            timer.cancel();
        }
        if (task != null){
            task.cancel();
        }
        timer = null;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_limited_countdown, this);
        textHour = (TextView) findViewById(R.id.tv_hour);
        textMinute = (TextView) findViewById(R.id.tv_minute);
        textSecond = (TextView) findViewById(R.id.tv_second);
    }

    /**
     * The first call, and the first call after the view was detached, creates the timer, with the
     * first tick after 1 s. Later calls just replace the remaining seconds.
     */
    public void setCountDown(int second) {
        synchronized (this) {
            this.countDown = second;
        }
        if(timer == null) {
            timer = new Timer();
            task = newTask();
            timer.schedule(task, 1000, 1000);
        }


    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the view. When that is
     * the UI thread, the text views are updated there rather than on the Timer thread.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1){
                int current;
                synchronized (LimitedCountDownView.this) {
                    current = countDown;
                }
                // Once the count goes below zero no update happens, so the fields keep the last
                // value shown.
                if (current >= 0) {
                    String ss = getTime(current);
                    if (ss != null) {
                        // getTime returns "DD:HH:MM:SS". Index 0, the days, is never displayed, so
                        // the hour field shows only hours modulo 24. For example, 90061 seconds
                        // becomes "01:01:01:01", which shows 01, 01 and 01.
                        String[] rr = ss.split(":");
                        textHour.setText(rr[1]);
                        textMinute.setText(rr[2]);
                        textSecond.setText(rr[3]);
                    }
                }
            }
        };
    };


    TimerTask task;

    private TimerTask newTask() {
        return new TimerTask() {
            // Runs on the Timer thread. It decrements first and then posts message 1, so the first
            // tick, one second in, already shows the reduced value.
            public void run() {
                synchronized (LimitedCountDownView.this) {
                    countDown--;
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Builds "DD:HH:MM:SS" and pads each field by prepending "0" when it is under 10. Examples: 7
     * gives "00:00:00:07"; 125 gives minute 2 and second 5, so "00:00:02:05"; 3725 gives hour 1,
     * minute 2 and second 5, so "00:01:02:05". The day field always gets one leading "0", so it
     * has two digits only for 0 to 9 days.
     */
    public String getTime(int count) {
        if(count < 10) {
            return "00:00:00:0" + count;
        }else if(count < 60) {
            return "00:00:00:" + count;
        }else if(count < 3600) {
            int minute = count/60;
            int second = count - minute*60;
            if(minute < 10) {
                if(second < 10){
                    return "00:00:0" + minute + ":" + "0" + second;
                }else {
                    return "00:00:0" + minute + ":" + second;
                }
            }else {
                if(second < 10){
                    return "00:00:" + minute + ":" + "0" + second;
                }else {
                    return "00:00:" + minute + ":" + second;
                }
            }
        }else {
            int hour = count/3600;
            int minute = (count - hour*3600)/60;
            int second = (count - hour*3600 - minute*60);
            // Days are taken from the total hours, and the hours are then reduced to the
            // remainder. For example, 26 hours becomes day 1 and hour 2.
            int day = hour/24;
            if(day > 0){
                hour = hour - day*24;
            }
            if(hour < 10) {
                if(minute < 10) {
                    if(second < 10) {
                        return "0" + day +":" + "0" + hour + ":" + "0" + minute + ":" + "0" + second;
                    }else {
                        return "0" + day +":" + "0" + hour + ":" + "0" + minute + ":" + second;
                    }
                }else {
                    if(second < 10) {
                        return "0" + day +":" + "0" + hour + ":" + minute + ":" + "0" + second;
                    }else {
                        return "0" + day +":" + "0" + hour + ":" + minute + ":" + second;
                    }
                }
            }else {
                if(minute < 10) {
                    if(second < 10){
                        return "0" + day + ":" + hour + ":" + "0" + minute + ":" + "0" + second;
                    }else {
                        return "0" + day + ":" + hour + ":" + "0" + minute + ":" + second;
                    }
                }else {
                    if(second < 10) {
                        return "0" + day + ":" + hour + ":" + minute + ":" + "0" + second;
                    }else {
                        return "0" + day + ":" + hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
    }
}
