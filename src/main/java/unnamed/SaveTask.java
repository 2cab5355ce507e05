/*
 * Runs AdRequest.save for its owner on a separate thread, discarding any exception thrown.
 */
package unnamed;

final class SaveTask extends Thread {
  private final AdRequest owner;
  
  SaveTask(AdRequest owner) {
    this.owner = owner;
  }
  
  public final void run() {
    try {
      AdRequest.save(this.owner);
    } catch (Exception e) {
      return;
    } 
  }
}
