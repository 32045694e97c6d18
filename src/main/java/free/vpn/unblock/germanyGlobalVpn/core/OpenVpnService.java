/*
 * Runs the tunnel as an Android VPN service. A start command looks up a profile by identifier,
 * stops any current session and connects a new engine on a background thread. Every state change
 * is broadcast locally under ACTION_VPN_STATUS, and bound clients read the state, byte counters
 * and reconnect name through the local binder. The service's monitor guards mEngine, and a connect
 * result is dropped if a later start or stop has replaced that engine meanwhile. A failure message
 * is kept until an activity shows it once in a dialog.
 */
package free.vpn.unblock.germanyGlobalVpn.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import org.infradead.libopenconnect.LibOpenConnect;

import free.vpn.unblock.germanyGlobalVpn.VpnProfile;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;

public class OpenVpnService extends VpnService {
    public static final String ACTION_VPN_STATUS = "free.vpn.unblock.germanyGlobalVpn.VPN_STATUS";
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;

    private final IBinder mBinder = new LocalBinder();
    private volatile int mConnectionState = STATE_DISCONNECTED;
    private LibOpenConnect mEngine;
    private VpnProfile mProfile;
    private String mFailMessage;
    private AlertDialog mActiveDialog;

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE to drive the VPN itself and needs VpnService's
        // own binder; any other caller gets the local binder.
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown identifier ends the command without touching the running
        // session.
        VpnProfile profile = intent == null ? null : ProfileManager.get(intent.getStringExtra(getPackageName() + ".UUID"));
        if (profile == null) {
            return START_NOT_STICKY;
        }
        // Ends any previous engine first so only one session exists; if one was running, this also
        // broadcasts a disconnected state.
        stopVPN();
        mProfile = profile;
        final String username = ApplicationConstant.PROFILE_USERNAME;
        final String password = ApplicationConstant.PROFILE_PASSWORD;
        final LibOpenConnect engine = new LibOpenConnect();
        synchronized (this) {
            mEngine = engine;
        }
        new Thread(() -> {
            boolean connected = engine.connect(profile.getName(), username, password);
            synchronized (OpenVpnService.this) {
                // A later start or stopVPN has replaced or cleared mEngine, so this stale result
                // must not overwrite the newer state.
                if (mEngine != engine) {
                    return;
                }
                if (!connected) {
                    mEngine = null;
                }
                setState(connected ? STATE_CONNECTED : STATE_DISCONNECTED, connected ? null : engine.getLastError());
            }
        }, "OpenConnect").start();
        return START_STICKY;
    }

    private void setState(int state, String failMessage) {
        mConnectionState = state;
        mFailMessage = failMessage;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_VPN_STATUS));
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public String getReconnectName() {
        return mProfile == null ? null : mProfile.getName();
    }

    public synchronized long getRxBytes() {
        return mEngine == null ? 0 : mEngine.getRxBytes();
    }

    public synchronized long getTxBytes() {
        return mEngine == null ? 0 : mEngine.getTxBytes();
    }

    public synchronized void stopVPN() {
        if (mEngine != null) {
            mEngine.disconnect();
            mEngine = null;
            setState(STATE_DISCONNECTED, null);
        }
    }

    public void startActiveDialog(Activity activity) {
        String message = mFailMessage;
        // Shows only when a failure is pending and no dialog is open; clearing mFailMessage means
        // each failure is shown once.
        if (message != null && mActiveDialog == null) {
            mFailMessage = null;
            mActiveDialog = new AlertDialog.Builder(activity)
                    .setTitle("Connection failed")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(dialog -> mActiveDialog = null)
                    .show();
        }
    }

    public void stopActiveDialog() {
        if (mActiveDialog != null) {
            mActiveDialog.dismiss();
            mActiveDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        stopVPN();
        super.onDestroy();
    }
}
