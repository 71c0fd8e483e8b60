/*
 * Shows resource files in a list, one resource_component row per map. Each row's title is the file
 * name, and its icon is chosen from the file path. getView reuses a recycled row when one is given
 * and reads file_name and file_path from the map at that position. It then tests the path for
 * known extensions in a fixed order and falls back to a generic icon.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import usp.mlearn.uspmobileapp.R;

public class ResourceItemAdapter extends BaseAdapter {
    private Activity activity;

    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so one inflater is shared by every instance of this adapter, and each constructor
     * replaces it.
     */
    private static LayoutInflater inflater = null;

    /**
     * Holds the last row view returned by getView, and is overwritten on each call.
     */
    View vi = null;

    public ResourceItemAdapter(Activity a, ArrayList<HashMap<String, String>> d){
        activity = a;
        data = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return data.size();
    }

    /**
     * Gives null for every position, and getItemId gives 0, so row data must be read from the list
     * passed to the constructor.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        vi = convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.resource_component, parent, false);

        TextView title = (TextView)vi.findViewById(R.id.title);
        ImageView imageView = (ImageView) vi.findViewById(R.id.a);
        LinearLayout background =  (LinearLayout)vi.findViewById(R.id.container);

        HashMap<String, String> comp = new HashMap<String, String>();
        comp = data.get(position);

        // A map with no file_name passes null to setText.
        title.setText(comp.get("file_name"));

        String file_path = comp.get("file_path");
        // "file_path" must be present. A path with no dot has no extension. For example,
        // "notes/week1.pdf" gives ".pdf".
        String Extension = file_path.lastIndexOf(".") < 0 ? "" : file_path.substring(file_path.lastIndexOf("."));

        // The tests run on the whole path rather than on Extension, and the first match wins. A
        // path ending in ".docx" already matches ".doc", and the same holds for ".pptx" and
        // ".xlsx". Text anywhere in the path can match, so "a.pdf.d/x.txt" gets the PDF icon.
        // "clip.mp4" fails every earlier test and reaches the video branch.
        if(file_path.toString().contains(".doc") || file_path.toString().contains(".docx"))
        {
            // Word document
            imageView.setImageResource(R.drawable.word);
        }
        else if(file_path.toString().contains(".pdf"))
        {
            // PDF file
            imageView.setImageResource(R.drawable.pdf);
        }
        else if(file_path.toString().contains(".ppt") || file_path.toString().contains(".pptx"))
        {
            // Powerpoint file
            imageView.setImageResource(R.drawable.pptx);
        }
        else if(file_path.toString().contains(".xls") || file_path.toString().contains(".xlsx"))
        {
            // Excel file
            imageView.setImageResource(R.drawable.excel);
        }
        else if(file_path.toString().contains(".zip") || file_path.toString().contains(".rar"))
        {
            // ZIP/RAR archive
            imageView.setImageResource(R.drawable.zip);
        }
        else if(file_path.toString().contains(".rtf"))
        {
            // RTF file
            imageView.setImageResource(R.drawable.rtf);
        }
        else if(file_path.toString().contains(".wav") || file_path.toString().contains(".mp3"))
        {
            // WAV/MP3 audio file
            imageView.setImageResource(R.drawable.mp3);
        }
        else if(file_path.toString().contains(".gif"))
        {
            // GIF file
            imageView.setImageResource(R.drawable.gif);
        }
        else if(file_path.toString().contains(".jpg") || file_path.toString().contains(".jpeg") || file_path.toString().contains(".png"))
        {
            // JPG/PNG image
            imageView.setImageResource(R.drawable.jpeg);
        }
        else if(file_path.toString().contains(".txt"))
        {
            // Text file
            imageView.setImageResource(R.drawable.txt);
        }
        else if(file_path.toString().contains(".3gp") || file_path.toString().contains(".mpg") || file_path.toString().contains(".mpeg") || file_path.toString().contains(".mpe") || file_path.toString().contains(".mp4") || file_path.toString().contains(".avi"))
        {
            // Video files
            imageView.setImageResource(R.drawable.video);                
        }
        else
        {
            // Any path that matches none of the tests gets this icon, including a path with no
            // dot. Every branch sets an icon, so a recycled row never keeps the icon of its
            // previous item.
            imageView.setImageResource(R.drawable.others);
        }
        return vi;
    }

}
