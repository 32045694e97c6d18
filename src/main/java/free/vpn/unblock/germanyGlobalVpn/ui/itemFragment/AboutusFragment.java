/*
 * Shows the about screen: a back control that finishes the hosting activity, and a label with the
 * installed version name.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.itemFragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.vpn.unblock.germanyGlobalVpn.R;

public class AboutusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Back closes the whole hosting activity, not just this fragment.
        view.findViewById(R.id.liear_back).setOnClickListener(v -> getActivity().finish());
        TextView txtVersion = view.findViewById(R.id.txt_version);
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            txtVersion.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText("");
        }
        return view;
    }
}
