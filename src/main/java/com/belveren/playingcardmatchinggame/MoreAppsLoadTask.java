package com.belveren.playingcardmatchinggame;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the more-apps JSON off the main thread, from the bundled asset when offline or from url
 * otherwise, then fills the grid on the main thread.
 */
class MoreAppsLoadTask extends AsyncTask<Void, Void, String>
{
   final MoreApplicationsDilaogue activity;
   final String url;
   
   MoreAppsLoadTask(MoreApplicationsDilaogue activity, String url)
   {
      this.activity = activity;
      this.url = url;
   }

   /**
    * Load The Json Data
    */
   @Override
   protected String doInBackground(Void... params)
   {
      // Offline Control
      if (activity.offline)
      {
         // The offline flag is read on the background thread. It is set in onCreate before the
         // task starts.
         return activity.readOfflineJson();
      }
      else
      {
         // Any failure, including a null or malformed url, falls through to the null return.
         try
         {
            URL obj = new URL(url);

            // Initialize And Open The Connection
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

            // Read The Data
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            try
            {
               while ((line = br.readLine()) != null)
               {
                  // Lines are rejoined with newlines and trimmed at the end. The JSON parser ignores
                  // that whitespace.
                  sb.append(line + "\n");
               }
            }
            finally
            {
               // Close The Stream And The Connection, Whether Or Not The Read Succeeded
               br.close();
               conn.disconnect();
            }

            // Return The Data
            return sb.toString().trim();
         }
         catch (Exception e)
         {
         }
      }
      return null;
   }
   
   /**
    * Update The Grid View After The Data Has Been Downloaded
    */
   @Override
   protected void onPostExecute(String result)
   {
      // Update The Result
      String resultString = result;
      
      // Check If Result Is Null
      if (resultString == null)
         resultString = "";
      
      // Check If Result Is Empty
      if (resultString.length() > 0)
      {
         // Each object needs the "img", "title" and "playstore" keys. A missing key throws
         // JSONException and stops the loop. Items added before it stay in the list and are still
         // shown.
         try
         {
            // Convert The String To JSONArray
            JSONArray jsonArray = new JSONArray(resultString);
            for (int i = 0; i < jsonArray.length(); i++)
            {
               // Create The More App Item
               MoreAppItem moreApp = new MoreAppItem();
               
               // Get And Parse The Current JSON Object
               JSONObject jsonObject = jsonArray.getJSONObject(i);
              
               // Get The Image URL And Title and other stuff
               moreApp.setImageUrl(jsonObject.getString("img").replace("\\", ""));
               moreApp.setTitle(jsonObject.getString("title"));
               moreApp.setPlayStoreUrl(jsonObject.getString("playstore"));
               
               // If Offline Set Local Image To True
               if (activity.offline)
               {
                  // Offline entries name bundled drawables. Online entries are remote image
                  // addresses with backslashes removed.
                  moreApp.setLocalImage(true);
               }
               else
               {
                  moreApp.setLocalImage(false);
               }
               
               // Add The App To The Items
               activity.items.add(moreApp);
            }
         }
         catch (JSONException e)
         {
            e.printStackTrace();
         }
         
         // Notify Grid View
         activity.adapter.notifyDataSetChanged();
         // Reached only for a non-empty result, even if parsing failed partway. A null or empty
         // result leaves the grid untouched.
         activity.moreAppsGrid.invalidateViews();
      }
   }
   
}
