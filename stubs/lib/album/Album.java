// Stand-in for the Album picker library: opens the system image picker (multiple choice) and turns its
// result into file paths (file: URIs) or URI strings (content: URIs). The max count and colours are not applied.
package album;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Album {
    public static void startAlbum(Fragment fragment, int requestCode, int max, int toolbarColor, int statusBarColor) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static List<String> parseResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) return paths;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(paths, clip.getItemAt(i).getUri());
        } else {
            add(paths, data.getData());
        }
        return paths;
    }

    private static void add(List<String> paths, Uri uri) {
        if (uri != null) paths.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }
}
