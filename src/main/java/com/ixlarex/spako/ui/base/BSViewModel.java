/*
 * View model base that keeps a task title plus a start and a finish date as text, and exposes the
 * two dates as bindable properties whose setters notify bound views. setNewDates fills the dates
 * with the current time and with today at 23:59, and returnDates puts back the date taken at
 * construction. The formats come from app string resources, so the application object must exist
 * before an instance is built.
 */
package com.ixlarex.spako.ui.base;

import android.content.Intent;
import android.databinding.Bindable;
import android.view.View;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.BR;
import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.base.view.BSMvvmView;
import com.ixlarex.spako.ui.base.viewmodel.BSBaseViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Расширение базового класса ViewModel: хранится информация о задаче и датах
 */
public class BSViewModel<V extends BSMvvmView> extends BSBaseViewModel<V> implements IBSMVHandlers
{
    /**
     * Formatted once when the object is created and never refreshed, so an instance kept past
     * midnight still holds the earlier day.
     */
    protected String nowDt = (new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_short_format),
                                                    Locale.getDefault())).format(new Date());
    protected String startDt = nowDt;
    protected String finishDt = nowDt;
    protected String taskTitle = "";

    // -------------------------------------------------------------------------------------------


    public String getTaskTitle() {return taskTitle;}
    public String getNowDt() {return nowDt;}

    public @Bindable String getStartDt() {return startDt;}
    public @Bindable String getFinishDt() {return finishDt;}

    public void setStartDt(String value) {
        startDt = value;
        notifyPropertyChanged(BR.startDt);
    }

    public void setFinishDt(String value) {
        finishDt = value;
        notifyPropertyChanged(BR.finishDt);
    }


    // -------------------------------------------------------------------------------------------
    // процедуры работы с датами

    /**
     * Устанавливает новые даты начала и окончания работы
     */
    public void setNewDates() {

        Calendar endDt = Calendar.getInstance();
        // Only hour and minute are set, so the date stays today and the seconds keep their current
        // value. Called at 14:05, start becomes today 14:05 and finish becomes today 23:59.
        endDt.set(Calendar.HOUR_OF_DAY, 23);
        endDt.set(Calendar.MINUTE, 59);

        setStartDt((new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_full_format),
                      Locale.getDefault())).format(new Date()));
        setFinishDt((new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_full_format),
                      Locale.getDefault())).format(endDt.getTime()));
    }

    /**
     * Восстанавливает дату начала и окончания работы
     */
    public void returnDates() {
        // Resets both dates to the short-format string taken at construction, not to the current
        // date.
        setStartDt(nowDt);
        setFinishDt(nowDt);
    }


    // -------------------------------------------------------------------------------------------
    // общие процедуры

    @Override
    public void isReady() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}


    /**
     * Обработчик событий на кнопки
     */
    @Override
    public void onClickStart(View v) {}

}
