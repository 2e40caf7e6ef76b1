/*
 * Forwards click events from layout bindings to the view model given in the constructor; each
 * method calls the matching handler on it, so a null view model fails on the first click.
 */
package com.ixlarex.spako.ui.base;

import android.view.View;

/**
 * Общий класс-обработчик событий
 */
public class BSVMHandlersListener {

    protected IBSMVHandlers _vm;

    /**
     * Конструктор
     *
     * @param vm - ViewModel фрагмента
     */
    public BSVMHandlersListener(IBSMVHandlers vm) {
        _vm = vm;
    }

    /**
     * Старт процесса
     */
    public void onClickStart(View v) {
        _vm.onClickStart(v);
    }

    /**
     * Обработчик событий на кнопки
     */
    public void onBtnClick(View v) {
        _vm.onBtnClick(v);
    }
}
