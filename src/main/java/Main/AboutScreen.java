/*
 * Draws the about screen: four centred text rows, a privacy-policy label near the bottom, a
 * highlight for the selected entry and a back icon in the bottom-right corner. The selection moves
 * among the first link (0), the policy entry (policyItem) and the second link (policyItem + 1).
 * Key -5 opens the chosen URL through the MIDlet's platformRequest, and key -7 or a tap on the
 * back icon returns to the main menu by setting GameCanvas.gameState. Other pointer taps are
 * turned into key -5. A static helper reads a record store's first record.
 */
package Main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class AboutScreen {

	
	private GameCanvas canvas;


    Font font;
    
    private int screenWidth; 
    int screenHeight;
    /**
     * Highlighted entry: 0 is the first link, policyItem the privacy policy and policyItem + 1 the
     * second link; it starts on the policy entry.
     */
    int selectedItem;
    // Index of the privacy policy entry; the link entries sit on either side of it
    private int policyItem;
    private int firstItem;
    private int lastItem;
    /**
     * Whether the first and second link entries can be selected; both are true here, which gives
     * firstItem 0 and lastItem 2.
     */
    private boolean enabled[];
   
    public AboutScreen(GameCanvas canvas) {
    	font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    	selectedItem = 1;
    	policyItem = 1;
    	enabled = new boolean[]{true, true};
    	
    	this.canvas = canvas;
    	screenHeight = this.canvas.getHeight();
        screenWidth = this.canvas.getWidth();
        
        if(enabled[0])
        	firstItem = 0;
        else
        	firstItem =1;
        
        
        if(enabled[1])
        	lastItem = policyItem + 1;
        else
        	lastItem = policyItem;
      
    }

    final void paint(Graphics g) {
        screenHeight = canvas.getHeight();
        screenWidth = canvas.getWidth();
      
        
        g.setColor(255, 255, 255);
        g.setFont(font);
        // Title rows start at y 55 and are one font height plus 5 pixels apart, e.g. 55, 73, 91
        // and 109 for a 13-pixel font.
        g.drawString("After Speed 3D", screenWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Version: 1.0.0", screenWidth / 2, 55 + font.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By:", screenWidth / 2, 55 + 2 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
        g.drawString("Example Studio", screenWidth / 2, 55 + 3 * (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);

        g.setColor(255, 255, 255);

        
        // The label's top is screenHeight - 55 - fontHeight, so its bottom edge is screenHeight -
        // 55, where the underline in the last branch goes.
        g.drawString("Read Privacy policy", screenWidth / 2, screenHeight - 50 - (font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
      
        try {
           
        	  // A yellow bar marks a selected link only once its image is loaded; the bars shift
        	  // with GameCanvas.scrollOffset, the top one upward and the bottom one downward.
        	  if (GameCanvas.firstLinkImage != null && selectedItem == 0) {
                   
                      g.setColor(246, 234, 46);
                      g.fillRect(0, 50 - GameCanvas.scrollOffset, screenWidth, 2);
                 
              } else if (GameCanvas.secondLinkImage != null && selectedItem == policyItem + 1) {
                 
                      g.setColor(246, 234, 46);

                      g.fillRect(0, screenHeight - 50 - 2 + GameCanvas.scrollOffset, screenWidth, 2);
                
              } else {

                  // Drawn in the white set above, and reached for the policy entry and for a
                  // selected link whose image is still null.
                  g.fillRect(screenWidth / 2 - font.stringWidth("Read Privacy policy") / 2, screenHeight - 50 - 5, font.stringWidth("Read Privacy policy"), 2);
             
              }
        } catch (Exception e) {
        }
        
        // Placed so the icon's bottom-right corner meets the screen's bottom-right corner, the
        // same corner the pointer handler tests.
        g.drawImage(GameCanvas.backIcon ,screenWidth - GameCanvas.backIcon.getWidth(), screenHeight - GameCanvas.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

        
    }

   

    protected final void handleKeyAction(int keyCode) {
     
    			switch (keyCode) {

    	            // Keys -1 and -2 wrap between firstItem and lastItem: from 0, -1 gives -1,
    	            // which is below firstItem, so the selection jumps to 2.
    	            case -1:
    	                selectedItem--;
    	                if (selectedItem < firstItem) {
    	                 selectedItem = lastItem;
    	                  
    	                }
    	                break;
    	            case -2:
    	                selectedItem++;
    	                if (selectedItem > lastItem) {
    	                    selectedItem = firstItem;
    	                  
    	                }
    	                break;
    	            // A failing platformRequest is only printed, and the screen stays as it is.
    	            case -5:
    	              
    	                if(selectedItem ==0){
    	                	try {

    	                		canvas.midlet.platformRequest(GameCanvas.firstLinkUrl);
               	 
    	                    } catch (Exception e) {

    	                        System.out.println("Add");

    	                    }
    	                }else if(selectedItem == policyItem){
    	                	try {

    	                		canvas.midlet.platformRequest("http://www.examplestudio.example/privacy-policy.html");
               	 
    	                    } catch (Exception e) {

    	                        System.out.println("Add");

    	                    }
    	                }else if(selectedItem == policyItem + 1){
    	                	try {

    	                        canvas.midlet.platformRequest(GameCanvas.secondLinkUrl);

    	                    } catch (Exception e) {

    	                        System.out.println("Add");

    	                    }
    	                }

    	               break;
    	            case -6:
             
    	                break;
    	            case -7:
    	            	
    	            	// Key -6 above is accepted but does nothing.
    	            	GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
    	               
    	                break;


    	        }
    			
    }

    /**
     * Every activating region sends key -5, so a tap opens the currently selected entry, not the
     * one under the finger. The regions are the bottom strip one link-image high minus the
     * back-icon corner, the text row above it, and a top strip one link-image high. This requires
     * GameCanvas.firstLinkImage to be non-null.
     */
    protected final void handlePointerPressed(int x, int y) {


        if (x > 0 && x < screenWidth && y > screenHeight - GameCanvas.firstLinkImage.getHeight() && y < screenHeight - GameCanvas.backIcon.getHeight() || x > 0 && x < screenWidth - GameCanvas.backIcon.getWidth() && y > screenHeight - GameCanvas.firstLinkImage.getHeight() && y < screenHeight) {
            handleKeyAction(-5);
        } else if (y >= screenHeight - GameCanvas.firstLinkImage.getHeight() - (font.getHeight() + 5) && y < screenHeight - GameCanvas.firstLinkImage.getHeight()) {

            handleKeyAction(-5);

        } else if (x > 0 && x < screenWidth && y > 0 && y < GameCanvas.firstLinkImage.getHeight()) {

            handleKeyAction(-5);

        
        } else if(x > screenWidth - GameCanvas.backIcon.getWidth() && y > screenHeight - GameCanvas.backIcon.getHeight()) {
        	
        	GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;

        }

    }
    
    /**
     * Leaves canvas, font and the item bounds unset, so paint and the input handlers need an
     * instance from the other constructor.
     */
    public AboutScreen() {
    }
    
    /**
     * Returns the first record the enumeration yields, or null when the store is empty or a
     * RecordStoreException occurs; the store is created if it does not exist, and the finally
     * blocks release the enumeration and the store.
     */
    public static byte[] readFirstRecord(String recStoreName) {
        RecordStore recordStore = null;
        byte[] savedData = null;
        try {

            recordStore = RecordStore.openRecordStore(recStoreName, true);
            if (recordStore.getNumRecords() > 0) {
                // With no comparator the order is implementation-defined, so first means first
                // returned, not necessarily the lowest record ID.
                RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null, null, false);
                try {
                
                    if (recordEnumeration.hasNextElement()) {
                        savedData = recordEnumeration.nextRecord();
                    }
                } finally {
                    recordEnumeration.destroy();
                }
            }
        } catch (RecordStoreException e) {

            
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }
        }
		return savedData;

    }
    
    
}
