/*
 * Shows live VPN traffic on the usage page by inflating the layout, binding four TextViews and
 * creating a VPNConnector whose onUpdate callback writes into them. Each update is ignored unless
 * the service is connected; otherwise the connector's "-"-joined byte count is split into a
 * download amount, download unit, upload amount and upload unit. The back row finishes the hosting
 * activity. The connector made in onCreateView is unbound in onDestroyView, so each view lifetime
 * owns exactly one connector.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.map;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.core.OpenVpnService;
import free.vpn.unblock.germanyGlobalVpn.core.VPNConnector;

public class GraphFragment extends Fragment {
    private VPNConnector mConn;
    private TextView downLoadBit, downloadKb, uploadBit, uploadKb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graph, container, false);
        downLoadBit = view.findViewById(R.id.txt_download_1);
        downloadKb = view.findViewById(R.id.txt_download_2);
        uploadBit = view.findViewById(R.id.txt_upload_1);
        uploadKb = view.findViewById(R.id.txt_upload_2);
        view.findViewById(R.id.liear_back).setOnClickListener(v -> getActivity().finish());

        // Built only after all four TextViews are bound, because onUpdate writes into them.
        mConn = new VPNConnector(getActivity(), false) {
            @Override
            public void onUpdate(OpenVpnService service) {
                // Updates arriving in any other state leave the last shown numbers on screen.
                if (service.getConnectionState() != OpenVpnService.STATE_CONNECTED) {
                    return;
                }
                // "download-downloadUnit-upload-uploadUnit"
                String[] data = mConn.getByteCount().split("-");
                // The string must split into at least four parts: "1.5-KB-5.0-MB" gives 1.5, KB,
                // 5.0 and MB in that order; fewer parts would throw ArrayIndexOutOfBoundsException
                // here.
                downLoadBit.setText(data[0]);
                downloadKb.setText(data[1]);
                uploadBit.setText(data[2]);
                uploadKb.setText(data[3]);
            }
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding happens before super.onDestroyView, while the views it updated still exist.
        mConn.unbind();
        super.onDestroyView();
    }
}
