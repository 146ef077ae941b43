/*
 * Checks, requests and interprets the camera permission for one Activity. Callers start a request
 * with requestCameraPermission and pass the system's result callback arguments to resultGranted.
 * That method matches the request code, shows or hides the permission_denied view, and reports
 * whether access was granted; any other request code yields false.
 */
package place.sticker.aivatar.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import place.sticker.aivatar.R;

class PermissionsDelegate {

  /**
   * Tags the camera request so that resultGranted can ignore results that belong to other
   * permission requests.
   */
  private static final int CAMERA_REQUEST_CODE = 10;

  private final Activity activity;

  PermissionsDelegate(Activity activity) {
    this.activity = activity;
  }

  boolean hasCameraPermission() {
    int permissionCheckResult =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
    return permissionCheckResult == PackageManager.PERMISSION_GRANTED;
  }

  void requestCameraPermission() {
    ActivityCompat.requestPermissions(
        activity, new String[] {Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
  }

  boolean resultGranted(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == CAMERA_REQUEST_CODE) {
      // An empty grant array, as when the request is cancelled, counts as not granted.
      if (grantResults.length < 1) {
        return false;
      }

      // Only the first entry is checked, because the request asks for the camera permission alone.
      String permission = permissions[0];
      if (!permission.equals(Manifest.permission.CAMERA)) {
        return false;
      } else {
        View permissionDenied = activity.findViewById(R.id.permission_denied);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionDenied.setVisibility(View.GONE);
          return true;
        } else {
          // Denied: ask again while the system still shows its dialog, and show the denial notice
          if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            requestCameraPermission();
          }
          permissionDenied.setVisibility(View.VISIBLE);
          return false;
        }
      }
    }

    return false;
  }
}
