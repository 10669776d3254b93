package com.belveren.playingcardmatchinggame;

/**
 * One entry in the more-apps grid, filled from a JSON object by MoreAppsLoadTask.
 */
public class MoreAppItem
{
   private String playStoreUrl;
   private String title;
   private String imageUrl;
   /**
    * Defaults to true. When it is true, imageUrl is a drawable name rather than a remote address.
    */
   private boolean localImage = true;
   
   /**
    * @return the playStoreUrl
    */
   public String getPlayStoreUrl()
   {
      return playStoreUrl;
   }
   
   /**
    * @return the imageUrl
    */
   public String getImageUrl()
   {
      return imageUrl;
   }
   
   /**
    * @param imageUrl the imageUrl to set
    */
   public void setImageUrl(String imageUrl)
   {
      this.imageUrl = imageUrl;
   }
   
   
   /**
    * @param localImage the localImage to set
    */
   public void setLocalImage(boolean localImage)
   {
      this.localImage = localImage;
   }
   
   /**
    * @param pStoreUrl the playStoreUrl to set
    */
   public void setPlayStoreUrl(String pStoreUrl)
   {
      this.playStoreUrl = pStoreUrl;
   }
   
   /**
    * @return the localImage
    */
   public boolean isLocalImage()
   {
      return localImage;
   }
   
   /**
    * @param title the title to set
    */
   public void setTitle(String title)
   {
      this.title = title;
   }
   
   /**
    * @return the title
    */
   public String getTitle()
   {
      return title;
   }
}
