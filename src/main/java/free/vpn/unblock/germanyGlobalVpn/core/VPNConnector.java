/*
 * Connects a UI component to OpenVpnService. Construction registers a local receiver for status
 * broadcasts and binds the service. Subclasses get onUpdate once on connect and again on each
 * broadcast while bound. unbind undoes both registrations and must be called by the owner. The
 * service's byte counters are also formatted here for display.
 */
package free.vpn.unblock.germanyGlobalVpn.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Locale;

public abstract class VPNConnector {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private final Context mContext;
    private final boolean mIsActivity;
    public OpenVpnService service;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the bind completes are dropped; onServiceConnected
            // delivers the first update instead.
            if (service != null) {
                onUpdate(service);
            }
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only the local binder offers getService; any other binder leaves service null.
            if (binder instanceof OpenVpnService.LocalBinder) {
                service = ((OpenVpnService.LocalBinder) binder).getService();
                onUpdate(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public VPNConnector(Context context, boolean isActivity) {
        mContext = context;
        mIsActivity = isActivity;
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                new IntentFilter(OpenVpnService.ACTION_VPN_STATUS));
        context.bindService(new Intent(context, OpenVpnService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public abstract void onUpdate(OpenVpnService service);

    public void unbind() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        mContext.unbindService(mConnection);
        service = null;
    }

    // the failure dialog belongs to the visible activity
    public void stopActiveDialog() {
        if (mIsActivity && service != null) {
            service.stopActiveDialog();
        }
    }

    // "download-downloadUnit-upload-uploadUnit"
    public String getByteCount() {
        // While unbound, both directions report zero in the same four-field form.
        if (service == null) {
            return "0-B-0-B";
        }
        return formatBytes(service.getRxBytes()) + "-" + formatBytes(service.getTxBytes());
    }

    /**
     * Values under 1024 stay in bytes. Larger values are divided by 1024 until they fall below
     * 1024 or reach TB. For example, 1572864 bytes gives 1536.0 KB, then 1.5, so the result is
     * "1.5-MB".
     */
    private static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "-B";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot on any device, so the dash-separated string
        // always has the same shape.
        return String.format(Locale.US, "%.1f-%s", value, UNITS[unit]);
    }
}
