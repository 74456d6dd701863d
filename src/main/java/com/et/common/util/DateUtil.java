/*
 * Builds a bottom popup with year, month and day wheels for picking a date, and also offers static
 * helpers that format the current time as strings. The constructor inflates the layout, fills each
 * wheel with a numeric adapter, preselects today unless stored user values are non-zero, and shows
 * the popup at once. The year and month listeners record the chosen value and rebuild the day
 * adapter to fit the month length and leap years. The caller reads the choice back through
 * getBirthday or getDateTime and attaches its own handler to the complete button.
 */
package com.et.common.util;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.et.R;
import com.et.common.view.wheel.NumericWheelAdapter;
import com.et.common.view.wheel.OnWheelChangedListener;
import com.et.common.view.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    /**
     * Starts false, so the constructor hides the day wheel; setDay(true) shows it and makes
     * getBirthday include the day.
     */
    private boolean isDay = false; //是否显示天
    private TextView complete; //完成
    private TextView cancel; //取消
    PopupWindow popup;
    WheelView year, month, day; //年月日
    /**
     * Chosen year and month as calendar values (year as-is, month 1–12), written by the wheel
     * listeners; 0 means nothing has been chosen yet.
     */
    int curUserY ; //当前的年月日
    int curUserM ;
    /**
     * Read when preselecting the day wheel and by getCurUserD; 0 means there is no day to restore.
     */
    private int curUserD ;

    public DateUtil(View v) {
        /*获取到滚轮布局*/
        View view=UIUtils.inflate(R.layout.wheel_date_picker);
        // The popup spans the display width and takes the measured height of the inflated layout.
        popup =new PopupWindow(view);
        popup.setWidth(UIUtils.getDisplayWidth());
        popup.setFocusable(true);//设置focusable属性，在popupWindow中的选项才能有焦点
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setHeight(UIUtils.getViewHeight(view));//设置弹出框的高度


		/*获取月份的具体数*/
        Calendar c=Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR); //当前的年月日
        int curMonth = c.get(Calendar.MONTH); //月--0-11
        int curDate = c.get(Calendar.DATE);


		/*31天的大月与30天的小月*/
        final String[] months_little = { "1", "3", "5", "7", "8", "10", "12" };//大月
        final String[] months_big = { "4", "6", "9", "11" };//小月
        final List<String> list_big = Arrays.asList(months_little); //将数组转化为集合
        final List<String> list_little = Arrays.asList(months_big); //小月份集合

        /*年*/
        year = getWheel(view, R.id.year); //获取到年的滚轮
        year.setVisibleItems(5); //设置可视范围 --5代表显示五个内容
        year.setCyclic(false); //设置是否为圆圈
        // new Date().getYear() counts years from 1900, which is why 1951 rather than 51 is added;
        // wheel index 0 is the year 1900.
        year.setAdapter(new NumericWheelAdapter(1900, new Date().getYear()+1951)); //1900年到今年之后51年
        year.setLabel("年");
        if (curUserY!=0) {
            // The item index is the year minus 1900, e.g. a stored year of 1990 selects item 90.
            year.setCurrentItem(curUserY - 1900);
        }else {
            year.setCurrentItem(curYear - 1900);//当前显示年份--当前年份-1900
        }

        /*月份*/
        month = getWheel(view, R.id.month);
        month.setVisibleItems(5);
        month.setCyclic(true);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        if (curUserM!=0) {
            // Month items start at 1, so the index is the month minus 1; Calendar.MONTH is already
            // zero-based and is used directly below.
            month.setCurrentItem(curUserM - 1);
        }else {
        month.setCurrentItem(curMonth); //月份从0开始
        }
        month.setCyclic(true);


        /*判断日*/
        day = getWheel(view, R.id.day);
        day.setVisibleItems(5);
        day.setCyclic(true);
// 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(curMonth + 1))) { //大月
            day.setAdapter(new NumericWheelAdapter(1, 31));
            //+1是针对0
        } else if (list_little.contains(String.valueOf(curMonth + 1))) { //这里是小月数量
            day.setAdapter(new NumericWheelAdapter(1, 30));  //小月份最多是30天
        } else {
// 闰年
            if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0){//可以被4整除，但是不可以被一百整除，或可以被四百整除
                day.setAdapter(new NumericWheelAdapter(1, 29)); //闰年二月有29天
            }else{
                day.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        day.setLabel("日");
        if (curUserD!=0) {
            // The day item index is the day minus 1.
            day.setCurrentItem(curUserD - 1);
        }else {
        day.setCurrentItem(curDate - 1);
        }
        /*年回调事件*/
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the wheel index back to a year, e.g. index 90 gives 1990, then resizes
                // the day wheel for the month currently selected.
                curUserY=newValue+1900;
                // 判断大小月及是否闰年,用来确定"日"的数据;
                if (list_big.contains(String.valueOf(month.getCurrentItem() + 1))) { // 如果月份跟月份集合中取得的值相同，就返回true那么是大月
                    day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month
                        .getCurrentItem() + 1))) {//当前月是小月
                    day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((newValue+1900) % 4 == 0 && (newValue+1900) % 100 != 0
                            || (newValue+1900) % 400 == 0)
                        day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        day.setAdapter(new NumericWheelAdapter(1, 28));
                }

            }
        });

        /*月份回调事件*/
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the 0–11 index, so it is stored as 1–12 and that value is looked up
                // in the month lists.
                curUserM=newValue+1;
                if (list_big.contains(String.valueOf(newValue + 1))) {
                    day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(newValue + 1))) {
                    day.setAdapter(new NumericWheelAdapter(1, 30));
                    // After shrinking to 30 items, an index above 29 (the 31st) is pulled back to
                    // 29 (the 30th) so the selection stays in range; the February branches clamp
                    // to 28 or 27 the same way.
                    if (day.getCurrentItem() > 29) {
                        day.setCurrentItem(29);//超出30天时回到第30天
                    }
                } else {
                    // The leap-year test uses the year wheel's index plus 1900: divisible by 4 but
                    // not by 100, or divisible by 400, so 2000 is a leap year and 1900 is not.
                    if ((year.getCurrentItem()+1900) % 4 == 0
                            && (year.getCurrentItem()+1900) % 100 != 0
                            || (year.getCurrentItem()+1900) % 400 == 0) {
                        day.setAdapter(new NumericWheelAdapter(1, 29));
                        if (day.getCurrentItem() > 28) {
                            day.setCurrentItem(28);
                        }
                    } else {
                        day.setAdapter(new NumericWheelAdapter(1, 28));
                        if (day.getCurrentItem() > 27) {
                            day.setCurrentItem(27);
                        }
                    }
                }

            }
        });


        // isDay is always false at this point, so the day wheel starts hidden until setDay(true)
        // is called.
        if (!isDay) {
            day.setVisibility(View.GONE);
        }





        // Only cancel gets a listener here; complete is exposed through getComplete so the caller
        // can handle confirmation.
        cancel=(TextView) view.findViewById(R.id.cancel);
        complete=(TextView) view.findViewById(R.id.complete);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // Anchors the popup at the bottom of the given view's window and shows it as soon as the
        // object is built; showPop shows it again later.
        popup.showAtLocation(v, Gravity.BOTTOM, 0,0);
    }

    /**
     * 获取当前的时间
     */
    public static String getDate() {
        Calendar cd = Calendar.getInstance();
        int curYear = cd.get(Calendar.YEAR);
        int curMonth = cd.get(Calendar.MONTH);
        int curDate = cd.get(Calendar.DATE);
        int curhour=cd.get(Calendar.HOUR_OF_DAY);
        int curminute=cd.get(Calendar.MINUTE);


        // Produces twelve digits, yyyyMMddHHmm, with no separators; each part under 10 gets a
        // leading zero, e.g. Calendar month 2 becomes "03" and minute 7 becomes "07".
        return curYear + ""
                + ((curMonth + 1 < 10) ? ("0" + (curMonth + 1)) : (curMonth + 1))
                + ((curDate < 10) ? "0" + curDate : curDate ) + ""    //日
                + ((curhour < 10) ? "0" + curhour : curhour)   //小时
                +  ((curminute < 10) ? "0" + curminute : curminute); //分钟


    }

    /**
     * Formats the current time by one of two exact patterns; any other type returns the empty
     * string, and a null type throws NullPointerException from equals.
     */
    public static String getDate(String type) {
        Calendar cd = Calendar.getInstance();
        int curYear = cd.get(Calendar.YEAR);
        int curMonth = cd.get(Calendar.MONTH);
        int curDate = cd.get(Calendar.DATE);
        int curhour=cd.get(Calendar.HOUR_OF_DAY);
        int curminute=cd.get(Calendar.MINUTE);
        int second = cd.get(Calendar.SECOND);
        String date="";

        if (type.equals("yyyy-MM-dd HH:mm:ss")){
            return date=curYear + "-"
                    + ((curMonth + 1 < 10) ? ("0" + (curMonth + 1)) : (curMonth + 1))
                    +"-"
                    + ((curDate < 10) ? "0" + curDate : curDate ) +" "    //日
                    + ((curhour < 10) ? "0" + curhour : curhour)   //小时
                    +":"+  ((curminute < 10) ? "0" + curminute : curminute)+":" //分钟
                   +  ((second < 10) ? "0" + second : second);
        }else if (type.equals("yyyy-MM-dd")){
            return date=curYear + "-"
                    + ((curMonth + 1 < 10) ? ("0" + (curMonth + 1)) : (curMonth + 1))
                    +"-"
                    + ((curDate < 10) ? "0" + curDate : curDate ) ;
        }
        return date;

    }

    /**
     * 根据R.id获取WheelView
     * @param view
     * @param id
     * @return
     */
    private WheelView getWheel(View view, int id) {
        return (WheelView) view.findViewById(id);
    }

    /**
     * @return 生日字符串
     */
    public String getBirthday() {
        // The "00" pattern pads to at least two digits and leaves a four-digit year unchanged;
        // e.g. indices 90, 2 and 4 give "1990-03-05", or "1990-03" without the day.
        DecimalFormat format = new DecimalFormat("00");
        String str;
        if (isDay) {
            str = format.format(year.getCurrentItem() + 1900)
                    + "-"
                    + format.format(month.getCurrentItem() + 1)
                    + "-"
                    + format.format(day.getCurrentItem() + 1);
        } else {
            str = format.format(year.getCurrentItem() + 1900)
                    + "-"
                    + format.format(month.getCurrentItem() + 1);
        }
        return str;
    }

    public TextView getCancel() {
        return cancel;
    }

    public TextView getComplete() {
        return complete;
    }

    public int getCurUserD() {
        return curUserD;
    }

    public int getCurUserM() {
        return curUserM;
    }

    public int getCurUserY() {
        return curUserY;
    }

    /**
     * Uses the same conversion as getBirthday but joins only year and month with a dot, e.g.
     * "1990.03"; the day wheel is ignored.
     */
    public String getDateTime() {
        DecimalFormat format = new DecimalFormat("00");
        String str;
        str = format.format(year.getCurrentItem() + 1900)
                + "."
                + format.format(month.getCurrentItem() + 1);
        return str;
    }

    public PopupWindow getPopup() {
        return popup;
    }

    /**
     * Only turns the day wheel on; passing false clears the flag, so getBirthday drops the day,
     * but leaves the wheel's visibility as it is.
     */
    public void setDay(boolean isDay) {
        this.isDay = isDay;
        if (isDay){

            day.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the same popup again, so the wheels keep their current selections.
     */
    public void showPop(View v){
        popup.showAtLocation(v, Gravity.BOTTOM, 0,0);
    }
}
