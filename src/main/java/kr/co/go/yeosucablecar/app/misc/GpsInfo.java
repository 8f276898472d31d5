package kr.co.go.yeosucablecar.app.misc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import kr.co.go.yeosucablecar.app.R;

// 단말기의 마지막 위치(GPS, 없으면 네트워크)를 가져온다.
public class GpsInfo {

    private final Context mContext;
    private Location mLocation;

    public GpsInfo(Context context) {
        mContext = context;
        getLocation();
    }

    private void getLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                mLocation = locationManager.getLastKnownLocation(provider);
                if (mLocation != null) {
                    return;
                }
            }
        }
    }

    // 위치를 얻었는지 여부
    public boolean isGetLoaction() {
        return mLocation != null;
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0.0;
    }

    // 위치 서비스 설정 화면으로 갈지 묻는다.
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("위치 서비스 설정")
                .setMessage("위치 서비스가 꺼져 있습니다. 설정 화면으로 이동하시겠습니까?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
