/*
 * Client-side fetch of the plugin list. loadPlugins sends a named request through the sender kept
 * by TransportAware and reads back one string. It parses that string as a JSON object of nine
 * parallel arrays and turns each index into a PluginInfo, which it appends to the caller's list.
 * The param array is built once and reused across calls.
 */
package com.talvetix.client;

import com.talvetix.protocol.ConnectionSender;
import com.talvetix.protocol.Message;
import com.talvetix.protocol.Param;
import com.talvetix.protocol.ProtocolException;
import com.talvetix.protocol.RequestParam;
import com.talvetix.protocol.TypedValue;
import com.prirotix.plugin.PluginInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginLoader extends TransportAware {
    /**
     * Built lazily on the first loadPlugins call and reused afterwards; it has the same single
     * result param that GetPluginsCommand declares on the server.
     */
    private RequestParam[] pluginParams;

    public PluginLoader(final ConnectionSender transport) {
        super(transport);
    }

    public final void loadPlugins(final List plugins) throws ProtocolException {
        final Message cmd = new Message();

        cmd.setName("AIDL.GET_Plugins");

        if (this.pluginParams == null) {
            this.pluginParams = new RequestParam[] {
                new RequestParam("", TypedValue.STRING, Param.RESULT_PARAM)
            };
        }

        cmd.defineParams(this.pluginParams);

        getTransport().send(cmd);

        // The reply is read from param 0 after send returns; the whole plugin list arrives as this
        // one string.
        String str = cmd.getParam(0).getValue().getString();
        try {
            JSONObject json = new JSONObject(str);

            String[] nodes = {
                "manufacturer", "model", "device", "pkgName", "appName", "iconUrl", "apkUrl", "verCode", "OrderShow"
            };

            JSONArray[] arrays = new JSONArray[nodes.length];
            // A missing key makes getJSONArray throw, which becomes a ProtocolException before any
            // item is built.
            for (int index=0; index<nodes.length; index++) {
                arrays[index] = json.getJSONArray(nodes[index]);
            }

            // The first array sets the item count, and each setter reads a fixed array position,
            // so the order of nodes decides which key fills which field. A shorter array throws at
            // its index, and items already added stay in the list. Example: three entries under
            // manufacturer yield three items, built from positions 0, 1 and 2 of every array.
            for (int index = 0; index < arrays[0].length(); index++) {
                PluginInfo item = new PluginInfo();
                item.setPluginName(arrays[0].getString(index));
                item.setApkPath(   arrays[1].getString(index));
                item.setVersionName(arrays[2].getString(index));
                item.setPackageName(arrays[3].getString(index));
                item.setLabel(    arrays[4].getString(index));
                item.setDescription(   arrays[5].getString(index));
                item.setDownloadUrl(arrays[6].getString(index));
                item.setVersionCode(arrays[7].getInt(   index));
                item.setInstalledVersion(arrays[8].getInt(   index));
                plugins.add(item);
            }
        } catch (JSONException e) {
            throw new ProtocolException(e);
        }
    }
}
