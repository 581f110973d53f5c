/*
 * Backs a list of scanned Bluetooth devices. addDevice adds each device only once and records its
 * latest signal strength and scan text under its address. getView draws each row and picks its
 * status from currentDeviceAddress and is_Code_Ok. setContext must run before any row can be
 * drawn, because getView returns null while no inflater exists. clearButDevices empties the list
 * and keeps the last device it is given as the current one.
 */
package com.cylario.kugookirin.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylario.kugookirin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BleDevicesAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater = null;
    private LFBluetootService lfBluetootService;

    /**
     * Keyed by device address. clear() leaves these entries in place, which lets clearButDevices
     * re-add a device with its earlier reading.
     */
    private final HashMap<String, Integer> rssiMap = new HashMap<>();
    private final HashMap<String, String> scanMap = new HashMap<>();

    /**
     * Also fetches the shared LFBluetootService through getInstent, and creating the inflater here
     * is what lets getView produce rows.
     */
    public void setContext(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

        lfBluetootService = LFBluetootService.getInstent();
    }

    private final ArrayList<BluetoothDevice> BleDevices = new ArrayList<>();
    public String currentDeviceAddress;
    /**
     * The list check is repeated inside the lock, so two threads that both pass the outer check
     * cannot add the same device twice. The rssi and scan text are updated on every call, even for
     * a device that is already listed.
     */
    public void addDevice(BluetoothDevice devices, int rssi, String scanResult) {
        if (!BleDevices.contains(devices)) {
            synchronized (this) {
                if (!BleDevices.contains(devices)) {
                    BleDevices.add(devices);
                    notifyDataSetChanged();
                }
            }
        }
        rssiMap.put(devices.getAddress(), rssi);
        scanMap.put(devices.getAddress(), scanResult);
    }

    public void removeDevice(int pos) {
        BleDevices.remove(pos);
    }

    public BluetoothDevice getDevice(int position) {
        return BleDevices.get(position);
    }

    /**
     * Also resets currentDeviceAddress, so afterwards no row shows a connecting or connected
     * state.
     */
    public void clear() {
        currentDeviceAddress = null;
        BleDevices.clear();
        notifyDataSetChanged();
    }

    /**
     * With devices [A, B, C], the list is cleared and C becomes current. C is re-added only if an
     * rssi was recorded for its address earlier. Otherwise the list stays empty while C's address
     * is still current. Null or empty input leaves everything cleared.
     */
    public void clearButDevices(List<BluetoothDevice> devices) {
        clear();
        if (devices == null || devices.size() < 1) {
            return;
        }
        BluetoothDevice d = devices.get(devices.size() - 1);
        currentDeviceAddress = d.getAddress();
        if (rssiMap.get(currentDeviceAddress) != null) {
            addDevice(d, rssiMap.get(currentDeviceAddress), scanMap.get(currentDeviceAddress));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return BleDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return BleDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private TextView mText_blueDate;
    private View blueView;
    private Button mButton_connect, mButton_disConnect;
    private String firstConnect;
    public boolean is_Code_Ok = false;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Without setContext there is no inflater, so null is returned instead of a row.
        if (inflater == null) {
            return null;
        }

        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_bluetooth_device, null);
            viewHolder = new ViewHolder();
            viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
            viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
            viewHolder.connectStatus = (TextView) view.findViewById(R.id.connect_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        BluetoothDevice device = BleDevices.get(position);

        String name = device.getName();
        // strip the trailing "Kirin" from the displayed name
        if (name != null && name.length() > 0) {
            // Only these three casings are stripped. For example, a 12-character name ending in
            // one of them shows its first 7 characters, while a mixed-case suffix stays.
            if (name.endsWith("Kirin") || name.endsWith("kirin") || name.endsWith("KIRIN")) {
                name = name.substring(0, name.length() - 5);
            }
            viewHolder.deviceName.setText(name);
            viewHolder.deviceAddress.setText("");
        } else {
            viewHolder.deviceName.setText(R.string.unknown_device);
            viewHolder.deviceAddress.setText(device.getAddress());
        }

        // The current device shows connected once is_Code_Ok is true and connecting before that.
        // Every other row shows gray text with a connect icon as its background.
        if (device.getAddress().equals(currentDeviceAddress) && is_Code_Ok) {
            viewHolder.deviceName.setTextColor(mContext.getResources().getColor(R.color.main_style_color));
            viewHolder.connectStatus.setText(R.string.connected);
            viewHolder.connectStatus.setTextColor(mContext.getResources().getColor(R.color.main_style_color));
            viewHolder.connectStatus.setBackgroundResource(0);
        } else if (device.getAddress().equals(currentDeviceAddress)) {
            viewHolder.deviceName.setTextColor(mContext.getResources().getColor(R.color.main_style_color));
            viewHolder.connectStatus.setText(R.string.connecting);
            viewHolder.connectStatus.setTextColor(mContext.getResources().getColor(R.color.main_style_color));
            viewHolder.connectStatus.setBackgroundResource(0);
        } else {
            viewHolder.connectStatus.setText("");
            viewHolder.connectStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            viewHolder.deviceName.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            viewHolder.connectStatus.setBackgroundResource(R.mipmap.ble_go_connect);
        }

        return view;
    }

    private static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
        TextView deviceRssi;
        TextView scanResult;
        ImageView blueInfo;
        TextView connectStatus;
    }
}
