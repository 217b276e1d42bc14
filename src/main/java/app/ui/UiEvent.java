package app.ui;

/**
 * An event posted on the EventBus to BrowserActivity.message.
 */
public final class UiEvent {
    public final int kind;
    public final String argument;

    public UiEvent(int kind, String argument) {
        this.kind = kind;
        this.argument = argument;
    }
}
