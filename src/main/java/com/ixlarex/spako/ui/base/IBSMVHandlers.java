package com.ixlarex.spako.ui.base;

import android.view.View;

/**
 * Базовый ViewModel с обработчиком событий на кнопки
 */
public interface IBSMVHandlers
{
    /**
     * Обработчик событий на кнопки
     */
    public void onClickStart(View v);

    /**
     * Обработчик событий на кнопки
     */
    public void onBtnClick(View v);

}
