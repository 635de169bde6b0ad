package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

// Stand-in for the credit SDK's game counter: counts the rewards of each game.
public final class GameCounter {
    private static final GameCounter instance = new GameCounter();
    private static final SparseIntArray counts = new SparseIntArray();

    public static GameCounter getInstance(Context context) {
        return instance;
    }

    public static synchronized void add(int gameId) {
        counts.put(gameId, counts.get(gameId) + 1);
    }

    public synchronized int getCount(int gameId) {
        return counts.get(gameId);
    }
}
