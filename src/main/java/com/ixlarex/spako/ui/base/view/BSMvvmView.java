package com.ixlarex.spako.ui.base.view;

/**
 * Базовый интерфейс представления
 */
public interface BSMvvmView {}
