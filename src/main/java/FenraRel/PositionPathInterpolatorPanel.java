package FenraRel;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.PositionPathInterpolator;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Editor panel for a PositionPathInterpolator. It keeps its own list of knot/position pairs, which
 * the user edits through the knot list and the data fields, and can show each knot as a wireframe
 * box under the edit root.
 */
public class PositionPathInterpolatorPanel
extends NodeEditorPanel
implements ItemListener, ActionListener {

	// AlphaModel EditPanel
	private AlphaPanel alphaPanel;

	/**
	 * Some visual components for the KnotData list
	 */
	Choice transType = new Choice();
	/**
	 * Declared here; nothing in this class assigns or uses it.
	 */
	private CardLayout	cardLayout;	// Manage panels
	private Panel dataPanel;		// For Knot data input

	/**
	 * Input fields for the selected knot. They are read by getFloat on Add and Change, and filled
	 * by setControls when a list entry is selected.
	 */
	TextField knotTF = new TextField(4),
	xTF = new TextField(4),	
	yTF = new TextField(4),
	zTF = new TextField(4);

	private Checkbox showKnotsCB;
	/**
	 * Each entry at index i is the toString of the InterpObj at index i in knots. Add, Change,
	 * Delete and resetChanges all update both lists, so the indices stay in step.
	 */
	List knotList = new List();
	private Button addButton,
	deleteButton,
	changeButton;

	/**
	 * Place where Knot Data is stored
	 */
	ArrayList knots  = new ArrayList();
	/**
	 * Transient: scene graph nodes are rebuilt by showKnots rather than serialized.
	 */
	transient BranchGroup knotsBG; // BranchGroup for all Knots positions
	/**
	 * Kept so the transform of each knot box can be rewritten in applyChanges. Entry i is read as
	 * the box for knot i.
	 */
	transient ArrayList knotPosTG = new ArrayList();    // ArayList of TGs for each Knot

	/**
	 * Box takes half-extents, so each knot box is 0.2 units along each side.
	 */
	static final private float EDIT_SCALE = 0.1f;       // Half size of a knot box

	/**
	 * Created lazily on the first showKnots. Null until then, so hideKnots called before any show
	 * would throw.
	 */
	transient private Switch enableEdit;
	private transient BranchGroup editRoot;

	public PositionPathInterpolatorPanel(PositionPathInterpolator pathInterp, BranchGroup editRoot) {

		alphaPanel = new AlphaPanel(pathInterp.getAlpha());

		this.editRoot = editRoot;

		// Runs before any component is built. It fills knots and knotList from the interpolator
		// and loads the alpha panel, which must already exist here.
		resetChanges(pathInterp);

		Container listPanel = new Panel();

		// Panel for Knot Data
		dataPanel = new Panel(); 
		createDataPanel();

		// Buttons to Add, Delete, Chage, etc, Knots		
		addButton = new Button("Add Knot"); 
		changeButton = new Button("Change Knot"); 
		deleteButton = new Button("Remove Knot");

		showKnotsCB = new Checkbox("Show Knots");
		showKnotsCB.addItemListener(this);

		Container buttonPanel = new Panel();
		buttonPanel.add(addButton);
		buttonPanel.add(changeButton);
		buttonPanel.add(deleteButton);

		addButton.addActionListener(this);
		changeButton.addActionListener(this);
		deleteButton.addActionListener(this);

		// Start with These Gagged
		changeButton.setEnabled(false);
		deleteButton.setEnabled(false);

		knotList.addItemListener(this);

		// Layout the components
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		listPanel.setLayout(gbl);
		//Enable/disable
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(showKnotsCB, gbc);
		listPanel.add(showKnotsCB);
		//Knot List
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// The list spans three rows and stretches vertically. The data panel then sits below it,
		// and the button panel goes in column 0 below that.
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbl.setConstraints(knotList, gbc);
		listPanel.add(knotList);

		//Knot Data panel
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE; 
		gbl.setConstraints(dataPanel, gbc);
		listPanel.add(dataPanel);

		//Buttons panel
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(buttonPanel, gbc);
		listPanel.add(buttonPanel);

		//Add both panels to one nice panel
		add(alphaPanel);
		add(listPanel);
	}

	/**
	 * Routes button clicks. On Add or Change, invalid numbers leave the lists as they were.
	 */
	public void actionPerformed(ActionEvent e) {
		// Check for action from addButton
		if (e.getSource() == addButton) {
			//add knotData
			processAddButton();

			// Check for action from the changeButton 
		} else if (e.getSource() == changeButton) {
			//change knotData
			processChangeButton();

			// Check for action from the deleteButton
		} else if (e.getSource() == deleteButton) {
			//delete knotData
			knots.remove(knotList.getSelectedIndex());
			knotList.remove(knotList.getSelectedIndex());

			// No knot to change or delete now
			changeButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	// Add a visual representation of a Knot in the Knots BG
	private void addVisualKnot() {

		Appearance boxApp = new Appearance();
		PolygonAttributes boxAtt = new PolygonAttributes();
		boxAtt.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		boxApp.setPolygonAttributes(boxAtt);

		BranchGroup sharedKnotsBNG = new BranchGroup();
		TransformGroup sharedKnotsTG = new TransformGroup();  
		sharedKnotsTG.addChild(new Box(EDIT_SCALE, EDIT_SCALE,
				EDIT_SCALE, boxApp));
		// Needed so applyChanges can move the box after it is live.
		sharedKnotsTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		sharedKnotsBNG.addChild(sharedKnotsTG);
		knotsBG.addChild(sharedKnotsBNG);
		knotPosTG.add(sharedKnotsTG);	//Reference for later modification
	}

	/**
	 *Transfers edited nodes info to the PathInterpolator node
	 */
	public void applyChanges(Node node) {

		// Copies the edited knots and positions into the interpolator. The knot count must equal
		// the interpolator's array length, otherwise a RuntimeException is thrown before anything
		// is written.
		PositionPathInterpolator pathInterp = (PositionPathInterpolator)node;
		float[] knotsFloat = getKnots();
		Point3f[] positions = getPositions();
		//Does not allow change in length now.
		if( pathInterp.getArrayLengths() != knotsFloat.length)
			throw new RuntimeException("PositionInterpolator length changed");

		// If using visual representation of interpolator
		if (showKnotsCB.getState()) {
			// Add or subtracted the needed number of visual nodes 
			int participantLen = knotsFloat.length;
			int nodeLen = knotsBG.numChildren();
			// Positive when knots outnumber the boxes under knotsBG. For example, 5 knots and 3
			// boxes give diffLen 2, so two boxes are added.
			int diffLen =  participantLen -nodeLen;
			System.out.println("Num Children " +knotsBG.numChildren());
			if ( diffLen > 0) {
				for(int i = 0; i < diffLen; i++) {
					addVisualKnot();
				}		
			} else if (diffLen < 0) {
				knotsBG = new BranchGroup();
				for (int i = 0; i < Math.abs(diffLen); i++) {
					addVisualKnot();
				}
			}
		}

		// Update knots and positions
		for(int i = 0; i < knotsFloat.length; i ++) {
			pathInterp.setKnot(i, knotsFloat[i]);
			pathInterp.setPosition(i, positions[i]);
			if (showKnotsCB.getState()) {	// If using visual representation of interpolator
				Transform3D knotsT3D = new Transform3D();
				// Assumes knotPosTG holds at least knotsFloat.length entries, in knot order.
				TransformGroup knotsTG = (TransformGroup)knotPosTG.get(i);
				knotsT3D.set( new Vector3f(positions[i].x, positions[i].y, positions[i].z) );
				knotsTG.setTransform(knotsT3D);
			}
		}

		if (showKnotsCB.getState()) { // Update Vis Nodes if needed
			// showKnots rebuilds knotsBG from the current knots, which keeps the visible boxes
			// matching the knot list.
			showKnots();
		}

		// Update Alpha Node with values from the AlphaEditor
		Alpha alpha = pathInterp.getAlpha();
		// Alpha settings come from the alpha panel, applied to the interpolator's existing Alpha
		// object.
		alphaPanel.applyChanges(alpha);
	}

	/**
	 * Lays out the label and text field pairs for knot, X, Y and Z. REMAINDER ends each row after
	 * its field.
	 */
	private void createDataPanel() {
		Label kLabel = new Label("Knot");
		Label xLabel = new Label("X");
		Label yLabel = new Label("Y");
		Label zLabel = new Label("Z");

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// Knot Label, TextField
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbl.setConstraints(kLabel, gbc);
		dataPanel.add(kLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(knotTF, gbc);
		dataPanel.add(knotTF);

		// X Label, TextField
		gbc.gridwidth = 1;
		gbl.setConstraints(xLabel, gbc);
		dataPanel.add(xLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(xTF, gbc);
		dataPanel.add(xTF);

		// Y TextField 
		gbc.gridwidth = 1;
		gbl.setConstraints(yLabel, gbc);
		dataPanel.add(yLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(yTF, gbc);
		dataPanel.add(yTF);

		// Z TextField 
		gbc.gridwidth = 1;
		gbl.setConstraints(zLabel, gbc);
		dataPanel.add(zLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(zTF, gbc);
		dataPanel.add(zTF);
	}

	// Fills a choice with enable/disable items
	private void createEnableChoice(Choice enable) {
		// Add items to the choices
		enable.add("Enabled");	// index= 0
		enable.add("Disabled"); // index= 1
		//Add listeners
		enable.addItemListener(this);
	}

	// Create new set of representatons for all Knots
	private void createVisualKnots() {

		Appearance boxApp = new Appearance();
		PolygonAttributes boxAtt = new PolygonAttributes();
		boxAtt.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		boxApp.setPolygonAttributes(boxAtt);

		Vector3f v3f = new Vector3f();
		Transform3D knotT3D = new Transform3D(); 

		knotsBG = new BranchGroup(); // Holder for all Knots (visual rep)
		knotPosTG.clear();
		// These capabilities let applyChanges add and read children after knotsBG is live.
		knotsBG.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		knotsBG.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		knotsBG.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		for(int i = 0; i < knots.size(); i++) {		
			InterpObj temp = (InterpObj)knots.get(i);
			temp.getPoint(v3f);
			// v3f and knotT3D are reused on every pass. This works because the TransformGroup
			// constructor takes the transform's value at construction.
			knotT3D.set(v3f);
			TransformGroup knotTG = new TransformGroup(knotT3D);
			knotTG.addChild(new Box(EDIT_SCALE, EDIT_SCALE,
					EDIT_SCALE, boxApp));
			knotTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			knotsBG.addChild(knotTG);
			knotPosTG.add(knotTG);
		}
		// enableEdit needs ALLOW_CHILDREN_WRITE and EXTEND, set in showKnots, to replace the
		// previous knots with this child once it is live.
		enableEdit.removeAllChildren();
		enableEdit.addChild(knotsBG);
	}

	// Return a float from a TenxtField, and select entire String if error
	private float getFloat(TextField textF) throws NumberFormatException {
		try {
			Float val = new Float(textF.getText());
			return val.floatValue();
		} catch (NumberFormatException nfe) {
			textF.selectAll();
			throw nfe;
		}
	}

	/**
	 * The knots are all created by this method  required.
	 * @return An array of float knot points [0.0, 0.1, 0.5, ..., 1.0] 
	 */
	public float[] getKnots() {
		// Knot values come out in list order, with no sorting or range check. An empty list gives
		// an empty array.
		float knotArr[] = new float[knots.size()];
		for (int i = 0; i < knotArr.length; i++) {
			knotArr[i] = ((InterpObj)knots.get(i)).getKnot();
		} 
		return  knotArr;
	}

	/**
	 * The positions are all created by this method  required.
	 * @return An array of Point3f knot points [P1, P1, ..., Pn],
	 * where Pn is a Point3f position.
	 */
	public Point3f[] getPositions() {
		Point3f[] posArr = new Point3f[knots.size()];
		for (int i = 0; i < posArr.length; i++) {
			posArr[i] = ((InterpObj)knots.get(i)).getPoint();
		} 
		return  posArr;

	}

	// Remove representatons for all Knots
	private void hideKnots() {
		// CHILD_NONE hides every group under the switch without detaching it, so showing the knots
		// again only flips the switch back.
		enableEdit.setWhichChild(Switch.CHILD_NONE);
	}

	/**
	 * Catches ItemEvent objects for the lists, 
	 * and knots 
	 */
	public void itemStateChanged(ItemEvent e) {
		// A selection loads the knot into the fields and enables Change and Remove. A deselection
		// disables them again.
		if (e.getSource() == knotList) {            
			//Update DataPanel contents 
			if(e.getStateChange() == ItemEvent.SELECTED) {
				setControls();
				changeButton.setEnabled(true);
				deleteButton.setEnabled(true);
			} else if(e.getStateChange() == ItemEvent.DESELECTED) {
				changeButton.setEnabled(false);
				deleteButton.setEnabled(false);
			}
		} else if( e.getSource() == showKnotsCB) {
			if (showKnotsCB.getState())
				showKnots();
			else
				hideKnots();
		}
	}

	/**
	 * True when the edited knot count differs from the interpolator's array length, which is the
	 * case in which applyChanges would throw.
	 */
	public boolean moreKnots(PositionPathInterpolator pathInterp) {

		System.out.println(pathInterp.getArrayLengths() + " "+ getKnots().length); 
		if (pathInterp.getArrayLengths() != getKnots().length)
			return true;
		else
			return false; 
	}

	// Debugging output routine
	private void printList() {
		for(int i =0; i < knots.size(); i++ ) {
			System.out.println(knots.get(i));
		}
	}

	/** 
	 * Appends a knot built from the data fields to the list.
	 */
	private void processAddButton() {
		try {
			// All four fields are parsed before anything is added. If any of them fails, neither
			// list changes.
			knots.add(new InterpObj(getFloat(knotTF),
					new Point3f( getFloat(xTF),
							getFloat(yTF),
							getFloat(zTF))));
			knotList.add(((InterpObj)knots.get(knots.size()-1)).toString());
		} catch (NumberFormatException nfe) {}
	}


	private void processChangeButton() {
		// Relies on a selection. Change is enabled only while one exists.
		int index = knotList.getSelectedIndex(); 
		try {
			// Replaces the entry in place, so the knot keeps its position in the list even when
			// its knot value changes.
			knots.set(index, new InterpObj(getFloat(knotTF),
					new Point3f( getFloat(xTF),
							getFloat(yTF),
							getFloat(zTF))));
			knotList.replaceItem(((InterpObj)knots.get(index)).toString(),
					index);
			knotList.select(index);
		} catch (NumberFormatException nfe) {}
	}
	/**
	 * Get choice enable/disable parameter
	 * Can add other enable/disable options other than Enable and Disable
	 */
	private boolean processEnableChoice(Choice enable) {
		boolean isTrue;
		switch(enable.getSelectedIndex()) {
			case 0:
				isTrue = true; break;
			case 1:
				isTrue = false; break;
			default:
				throw new RuntimeException("Bad Choice item");
		}
		return isTrue;
	}

	// Re-create the dynmaic objects lost when De-serializing
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

		// Restores the non-transient fields. The transient scene graph references stay null until
		// showKnots rebuilds them.
		in.defaultReadObject(); //Standard defaults and settings

		// New list to hold the knot transform groups
		knotPosTG = new ArrayList();

	}

	// Use new knot data to update alphaPanel/dataPanel
	public void resetChanges(Node node) {

		PositionPathInterpolator pathInterp = (PositionPathInterpolator) node;
		// Discards all local edits and reloads one InterpObj per interpolator index, with knotList
		// rebuilt in the same order.
		knots.clear();
		knotList.removeAll();

		int len = pathInterp.getArrayLengths();
		for (int i = 0; i < len; i++){
			Point3f pos = new Point3f();
			// getPosition fills a caller-supplied point, so each knot gets its own Point3f.
			pathInterp.getPosition(i,pos);
			knots.add(new InterpObj(pathInterp.getKnot(i),
					pos));
			knotList.add(((InterpObj)knots.get(i)).toString());
		}
		Alpha alpha = pathInterp.getAlpha();
		alphaPanel.resetChanges(alpha);
	}

	// Set the capabilities this Node needs
	public void setCapabilities(Node node) {

		// The TG that the interpolator drives must have TRANSFORM_READ and WRITE capabilities
		TransformGroup transformGroup = ((PositionPathInterpolator) node).getTarget();
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	}

	// Display values of a particular Knot to the buttons
	private void setControls() {
		int index = knotList.getSelectedIndex();
		InterpObj	temp = (InterpObj)knots.get(index);
		// The index comes from a SELECTED event, so it is valid for knots.
		knotTF.setText(temp.getKnotString());
		xTF.setText(temp.getPointXString());
		yTF.setText(temp.getPointYString());
		zTF.setText(temp.getPointZString());
	}

	/**
	 * Set the root of the branch graph we are editing.
	 * This is so we can add temp nodes (e.g. visITor nodes) 
	 * here for editing purposes
	 */
	public void setEditRoot(BranchGroup root) {
		editRoot = root;
	}

	// For every node in transformNode add a representation to die knotGroup
	private void showKnots() {

		// If first time, we need to creat the group and wireup all
		//  Otherwise, we just change the switch
		if (enableEdit == null) {
			// Group holding edit options and Switch
			Group rootGroup = new BranchGroup();
			// used to enableEdit/disable edtting 
			enableEdit = new Switch();
			// Write and extend capabilities let the code change which child is shown, and attach
			// knot groups, after the branch is live.
			enableEdit.setCapability(Switch.ALLOW_SWITCH_WRITE);
			enableEdit.setCapability(Switch.ALLOW_CHILDREN_WRITE);
			enableEdit.setCapability(Switch.ALLOW_CHILDREN_EXTEND);
			
			rootGroup.addChild(enableEdit);
			editRoot.addChild(rootGroup);
		}

		enableEdit.setWhichChild(Switch.CHILD_ALL);

		// Add the other elements to the enableEdit node
		createVisualKnots();
	}
}
