/*
 * The two modes a view model can be in; VIEW is the default.
 */
package com.ixlarex.spako.ui.base.viewmodel;

/**
 * Режим просмотра модели представлений:
 * VIEW            - режим просмотра,
 * EDIT            - режим редактирования, создание
 */
public enum ViewMode {
    VIEW,
    EDIT,
}
