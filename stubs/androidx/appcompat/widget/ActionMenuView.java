// Stand-in for androidx.appcompat.widget.ActionMenuView (androidx.appcompat can't be used, NOTES.md): only the field TaskRunnable reads.
package androidx.appcompat.widget;

import widget.MenuPresenter;

public class ActionMenuView {
    public MenuPresenter mPresenter;
}
