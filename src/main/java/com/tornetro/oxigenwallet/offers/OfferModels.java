/*
 * Represents one offer entry and provides two ways to produce lists of entries. The annotated
 * fields can be filled from keyed data by Gson. getOfferList builds a fixed set of placeholder
 * entries, and xmlParsing builds entries by streaming through an XML string. Both list methods
 * ignore the state of the instance they are called on, so any instance, even an empty one, can
 * serve as a factory.
 */
package com.tornetro.oxigenwallet.offers;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OfferModels
{
		/**
		 * Gson maps each quoted key to the field below it; screenURL has no annotation, so Gson
		 * would match it by its own name.
		 */
		@SerializedName("AppScreenId")
    private int product;
    @SerializedName("ContentId")
    private String contentId;
    @SerializedName("Priority")
    private int priority;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("MerchantUrl")
    private String merchantURL;
    @SerializedName("Name")
    private String Name;
    @SerializedName("TncUrl")
    private String TncUrl;
    private String screenURL;

		public String getContentId()
    {
        return contentId;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getMerchantURL()
    {
        return merchantURL;
    }

    public String getName()
    {
        return Name;
    }

    /**
     * Builds 17 placeholders, because i runs from 1 while i<18: the first gets product 1 and the
     * last product 17. Each gets an empty image URL and keeps null or zero in every other field.
     */
    public ArrayList<OfferModels> getOfferList()
    {
        ArrayList<OfferModels> offerModelsArrayList = new ArrayList<OfferModels>();
        for(int i=1;i<18;i++)
        {
            OfferModels o = new OfferModels();
            o.setProduct(i);
            o.setImageUrl("");
            offerModelsArrayList.add(o);  
        }
        return offerModelsArrayList;
    }

    public int getPriority()
    {
        return priority;
    }

    public int getProduct()
    {
        return product;
    }

    public String getScreenURL()
    {
        return screenURL;
    }

    public String getTncUrl()
    {
        return TncUrl;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setMerchantURL(String merchantURL)
    {
        this.merchantURL = merchantURL;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setProduct(int product)
    {
        this.product = product;
    }

    public void setScreenURL(String screenURL)
    {
        this.screenURL = screenURL;
    }

    public void setTncUrl(String tncUrl)
    {
        TncUrl = tncUrl;
    }

    /**
     * Returns one entry per Screen element, in document order. Only product, priority, image URL
     * and merchant URL are filled; contentId, Name, TncUrl and screenURL stay null. Tag names are
     * matched ignoring case.
     */
    public ArrayList<OfferModels> xmlParsing(String xml)
   {
        OfferModels offerModel = null;
        ArrayList<OfferModels> offerModelsArrayList = new ArrayList<OfferModels>();

       try {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        // With namespace processing off, a prefixed tag such as x:Screen is compared as its whole
        // raw name and does not match "Screen".
        xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xmlPullParser.setInput(new StringReader(xml));
        int event = xmlPullParser.getEventType();
        // text always holds the most recent TEXT event, so on a field's end tag it carries that
        // field's content, which is read just before the tag closes.
        String text = null;
        int productID = 0;
        int priority = 0;
        String imageURL = "";
        String merchantURL = "";

        while (event != XmlPullParser.END_DOCUMENT)
        {
            String name = xmlPullParser.getName();

            switch (event)
            {
                case (XmlPullParser.START_TAG): {
                    // Each Screen start tag replaces offerModel with a fresh object; field tags
                    // that close before any Screen opens find offerModel null, which throws.
                    if (name.equalsIgnoreCase("Screen")) {
                        offerModel = new OfferModels();                   // Creating Object
                    }
                    break;
                }

                case (XmlPullParser.TEXT): {
                    text = xmlPullParser.getText();
                    break;
                }

                case (XmlPullParser.END_TAG): {
                    if (name.equalsIgnoreCase("Screen")) {
                        // An entry is added only when its Screen tag closes, so a Screen left
                        // unclosed at the end of the input is dropped.
                        offerModelsArrayList.add(offerModel);
                    } else if (name.equalsIgnoreCase("AppScreenId"))
                    {
                        try
                        {
                            // For example, text "5" yields product 5, while "abc" or null throws
                            // NumberFormatException and the catch stores -1 instead; Priority
                            // below follows the same rule.
                            productID = Integer.parseInt(text);
                            offerModel.setProduct(productID);
                        } catch (Exception e) {
                            productID = -1;
                            offerModel.setProduct(productID);
                        }
                    } else if (name.equalsIgnoreCase("Priority")) {
                        try {
                            priority = Integer.parseInt(text);
                            offerModel.setPriority(priority);
                        } catch (Exception e) {
                            priority = -1;
                            offerModel.setPriority(priority);
                        }
                    } else if (name.equalsIgnoreCase("ImageUrl")) {
                        try {
                            imageURL = text;
                            offerModel.setImageUrl(imageURL);
                        } catch (Exception e) {
                            imageURL = "";
                            offerModel.setImageUrl(imageURL);
                        }
                    } else if (name.equalsIgnoreCase("MerchantUrl")) {
                        try {
                            merchantURL = text;
                            offerModel.setMerchantURL(merchantURL);
                        } catch (Exception e) {
                            imageURL = "";
                            offerModel.setImageUrl(imageURL);
                        }
                    }
                    break;
                }
            }
            // getName() is read at the top of each pass for the new event, which is why it is null
            // on TEXT events and only used in the tag cases.
            event = xmlPullParser.next();  // moves to next element
        }
    } catch (XmlPullParserException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (NullPointerException n) {
           n.printStackTrace();
       } catch (Exception e) {
    e.printStackTrace();
}

       return offerModelsArrayList;
    }
}
