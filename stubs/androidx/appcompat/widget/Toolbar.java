// Stand-in for androidx.appcompat.widget.Toolbar (androidx.appcompat can't be used, NOTES.md): only the field TaskRunnable reads.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
