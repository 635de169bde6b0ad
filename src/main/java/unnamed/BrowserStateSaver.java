/*
 * Keeps the browser's tab state in a parcel file and brings it back at start. A Handler on the
 * shared work thread takes three messages: 1 writes a Bundle through a journal file, 2 deletes the
 * saved file, and 3 reads it ahead of time into savedState. onStart posts message 3 and marks a
 * read as in progress. handleIntent waits on the object's monitor until that read is done, reads
 * the file itself if no read was done, and passes the Bundle to BrowserController.handleRestore.
 * release stops pending work and drops the handler and host.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BrowserStateSaver {
    /**
     * restoring is true while message 3 is queued or running; restored is true once it has
     * finished. Both are changed under the object's lock so that handleIntent can wait on them.
     */
    boolean restoring = false;
    boolean restored = false;
    Bundle savedState = null;
    Handler saveHandler;
    public Context appContext;
    BrowserController host;

    public BrowserStateSaver(BrowserController browserHost) {
        this.host = browserHost;
        this.appContext = this.host.context.getApplicationContext();
        // The Handler runs on the work thread's looper, so writing, deleting and reading the files
        // stays off the thread that posts the messages.
        this.saveHandler = new Handler(WorkThreadManager.getInstance().workThread.getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                switch (message.what) {
                    case 1: {
                        Parcel parcel = Parcel.obtain();
                        FileOutputStream fileOutputStream = null;
                        try {
                            ((Bundle)message.obj).writeToParcel(parcel, 0);
                            // The Bundle is written whole to the journal file before the saved
                            // file is replaced, so a failed write leaves the saved file as it was.
                            File file = new File(appContext.getFilesDir(), "browser_state.parcel.journal");
                            fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(parcel.marshall());
                            fileOutputStream.close();
                            File stateFile = new File(appContext.getFilesDir(), "browser_state.parcel");
                            // The state is written to a journal file first and then moved over the saved file
                            if (!file.renameTo(stateFile)) {
                                stateFile.delete();
                                file.renameTo(stateFile);
                            }
                        }
                        catch (Throwable t) {
                        }
                        finally {
                            // The parcel is recycled and the stream closed whether the write
                            // worked or not; an error in between only skips the save.
                            parcel.recycle();
                            CursorUtils.closeQuietly(fileOutputStream);
                        }
                        return;
                    }
                    case 2: {
                        File stateFile = new File(appContext.getFilesDir(), "browser_state.parcel");
                        if (stateFile.exists()) {
                            stateFile.delete();
                        }
                        return;
                    }
                    case 3: {
                        // readSavedState runs on the work thread. The flags change under the lock,
                        // and notifyAll wakes a handleIntent waiting in its loop.
                        savedState = BrowserStateSaver.this.readSavedState();
                        synchronized (BrowserStateSaver.this) {
                            restoring = false;
                            restored = true;
                            BrowserStateSaver.this.notifyAll();
                        }
                    }
                }
            }
        };
    }

    public final void release() {
        if (this.saveHandler != null) {
            // All three message types are dropped. After this, saveHandler is null and host is
            // null as well.
            this.saveHandler.removeMessages(1);
            this.saveHandler.removeMessages(2);
            this.saveHandler.removeMessages(3);
            this.saveHandler = null;
        }
        this.host = null;
    }

    /**
     * After a start from the saved state, the file is read again in the background (message 3),
     * so the next handleIntent does not read it on the main thread.
     */
    public final void onStart() {
        if (this.saveHandler != null) {
            synchronized (this) {
                // restoring is set before message 3 is posted, so a handleIntent that runs right
                // after already waits for the read.
                this.restoring = true;
                this.restored = false;
            }
            this.saveHandler.sendEmptyMessage(3);
        }
    }

    public final void clearSavedState() {
        this.saveHandler.sendEmptyMessage(2);
    }

    final Bundle readSavedState() {
        // With restoreLastWebpages off, no file is read and the result is null.
        if (AppSettings.getInstance(this.appContext).restoreLastWebpages) {
            Parcel parcel = Parcel.obtain();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(this.appContext.getFilesDir(), "browser_state.parcel"));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // The file is read in 4096-byte chunks until read returns 0 or less.
                while ((read = fileInputStream.read(buffer)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                parcel.unmarshall(byteArray, 0, byteArray.length);
                // unmarshall leaves the position at the end, so it is set back to 0 before
                // readBundle.
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle();
                // A null or empty Bundle counts as no state, as do a missing file and any read
                // error.
                if (bundle != null && !bundle.isEmpty()) {
                    return bundle;
                }
            }
            catch (FileNotFoundException ex) {
                return null;
            }
            catch (Throwable t) {
                return null;
            }
            finally {
                parcel.recycle();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    }
                    catch (IOException closeError) {
                    }
                }
            }
        }
        return null;
    }

    public final void handleIntent(Intent intent) {
        synchronized (this) {
            // The wait runs in a loop until restoring is false; an interrupt is ignored and the
            // wait goes on.
            while (this.restoring) {
                try {
                    this.wait();
                }
                catch (InterruptedException ex) {
                }
            }
        }
        // Without a finished background read, the file is read here on the calling thread.
        if (!this.restored) {
            this.savedState = this.readSavedState();
        }
        this.host.handleRestore(this.savedState, intent, UpdateChecker.isUpdateIntent(intent));
        // savedState is cleared after use while restored stays true, so a second call without a
        // new onStart passes null.
        this.savedState = null;
    }
}
