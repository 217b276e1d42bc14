package widget;

/**
 * Presents an ActionMenuView's menu.
 */
public interface MenuPresenter {
    void dismiss();
}
