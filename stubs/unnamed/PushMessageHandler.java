package unnamed;

import android.content.Context;

// Stand-in for the push SDK's message handler base: a handler takes the messages of its command.
public abstract class PushMessageHandler {
    public int command;

    public void setCommand(int command) {
        this.command = command;
    }

    public abstract void onMessage(Context context, String message);
}
