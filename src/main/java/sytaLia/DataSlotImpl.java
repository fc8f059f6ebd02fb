package sytaLia;

/***********************************************************************************
* This is a class for all slots
***********************************************************************************/
public class DataSlotImpl implements DataSlot{

     /************************************************************************
     *  Instance Variables (mapped to the object's slots)
     ************************************************************************/
    protected DataSO content = new NilSO(); // contains the slots' content
    protected String name;                  // contains the slot's name
    protected String annotation = null;     // contains the slot's annotation


    /**
     * The copy is a new slot that refers to the same content object.
     */
    public Object clone() {
      return new DataSlotImpl(name,content,annotation);
    }

    // returns the content of the slot
    public sytaLiaObject getContent() { return content; }

    public void setContent(DataSO cont) { content = cont; }

    // records the annotation
    public void setAnnotation(String text) {
	// A new annotation is prepended to the old one: "a" then "b" gives "ba". Null leaves it
	// unchanged.
	if (text!=null)
	    annotation = text+((annotation == null) ? "" : annotation);
      // if there was no new annotation, then maintain the old one
    }

    public String getAnnotation() {
	// Slots without an annotation report placeholder text instead of null.
	return ((annotation == null) ? "No annotation available." : annotation);
    }

    // returns the slot's name
    public String getName() { return name; }


     /**
     * This is the constructor.
     *
     * @param slotName is the name of the instance-variable
     * @param newContent is the initial content of the instance-variable
     * @param anno is the slot's annotation
     */
    public DataSlotImpl(String slotName, DataSO newContent,  String anno) {
      name=slotName;
      annotation=anno;
      content=newContent;
    }


    /**
     * The annotation stays null, so getAnnotation reports the placeholder.
     */
    public DataSlotImpl(String slotName, DataSO newContent) {
      name=slotName;
      content=newContent;
    }

    /**
     * The content keeps its default, a fresh NilSO.
     */
    public DataSlotImpl(String slotName) {
      name=slotName;
    }

}
