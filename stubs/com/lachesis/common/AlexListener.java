// Stand-in for the daemon SDK's stats listener.
package com.lachesis.common;

import android.os.Bundle;

public interface AlexListener {
    void log(int eventId, Bundle bundle);
}
