/*
 * Edits a PolygonAttributes' cull face, polygon mode and polygon offset through two Choices and a
 * text field. The panel keeps its own copies in three private fields. itemStateChanged updates the
 * first two when a Choice changes, and actionPerformed parses the offset when Enter is pressed.
 * resetChanges, which the constructor also runs, loads the fields and controls from the
 * attributes, and applyChanges writes the fields back.
 */
package FenraRel;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.NodeComponent;
import javax.media.j3d.PolygonAttributes;

public class PolygonAttributesPanel extends NodeComponentEditorPanel implements ItemListener,ActionListener {

    Choice cullFaceC = new Choice();
    TextField polygonOffsetTF = new TextField(8);
    Choice polygonModeC = new Choice();
    private int cullFace;
    private int polygonMode;
    private float polygonOffset;

		public PolygonAttributesPanel(PolygonAttributes pa){
		Label cullFaceL = new Label("Cull Face");
		Label PolygonModeL = new Label("Polygon Mode");
		Label PolygonOffsetL = new Label("Polygon Offset");

		// Cull Face:

        cullFaceC.add("CULL_NONE");
		cullFaceC.add("CULL_FRONT");
		cullFaceC.add("CULL_BACK");
        cullFaceC.addItemListener(this);

		// PolygonMode:
		polygonModeC.add("POLYGON_POINT");
		polygonModeC.add("POLYGON_LINE");
		polygonModeC.add("POLYGON_FILL");
		polygonModeC.addItemListener(this);

        // Polygon Offset:

        polygonOffsetTF.addActionListener(this);
        // Reads pa before the hosting frame calls setCapabilities, so pa must still be readable
        // here or the Java 3D getters throw.
        resetChanges(pa);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		// Cull Face
		// Label then choice
		gbc.anchor = GridBagConstraints.WEST;
		// Each row is a width-1 label followed by a control with REMAINDER, which gives three
		// label/control rows.
		gbc.gridwidth = 1;
		gb.setConstraints(cullFaceL, gbc);
		add (cullFaceL);


		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(cullFaceC, gbc);
		add (cullFaceC);

		// PolygonMode
		// Label then choice
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gb.setConstraints(PolygonModeL, gbc);
		add (PolygonModeL);


		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(polygonModeC, gbc);
		add (polygonModeC);

// Polygon Offset

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gb.setConstraints(PolygonOffsetL, gbc);
		add (PolygonOffsetL);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(polygonOffsetTF, gbc);
		add (polygonOffsetTF);

    }

    public void actionPerformed(ActionEvent e){
        // Polygon Offset
		if (e.getSource() == polygonOffsetTF){
			// Float.valueOf accepts text such as "2.5"; unparsable text throws, the field's text
			// is selected and polygonOffset keeps its previous value.
			try {
                    Float f =  Float.valueOf(polygonOffsetTF.getText());
                    polygonOffset = f.floatValue();
                } catch (NumberFormatException e2) {
                    polygonOffsetTF.selectAll();
                }
		} // end of Polygon Offset
    }

    public void applyChanges(NodeComponent nodeComponent){
  		PolygonAttributes pa = (PolygonAttributes) nodeComponent;
		// Writing to live attributes needs the WRITE bits from setCapabilities.
		pa.setCullFace(cullFace);
		pa.setPolygonMode(polygonMode );
    	// A synthetic event with the text field as source re-parses typed text not yet confirmed
    	// with Enter; unparsable text leaves the earlier offset to be applied.
    	actionPerformed(new ActionEvent(polygonOffsetTF, 0, ""));
		pa.setPolygonOffset(polygonOffset);
    }

    /**
     * Items follow processEnableChoice's indices: 0 Enabled, 1 Disabled.
     */
    private void createEnableChoice (Choice c){
        c.add("Enabled");
        c.add("Disabled");
        c.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {

    	if (e.getSource() == cullFaceC){
			// Indices follow insertion order in the constructor, so index 2 maps to CULL_BACK.
			switch (cullFaceC.getSelectedIndex()){
			case 0:
				cullFace = PolygonAttributes.CULL_NONE;
				break;
			case 1:
				cullFace = PolygonAttributes.CULL_FRONT;
				break;
			case 2:
				cullFace = PolygonAttributes.CULL_BACK;
				break;
			default:
				throw new RuntimeException("Bad Choice item");
			}
    	} else if (e.getSource() == polygonModeC){
    		  // POLYGON_POINT, POLYGON_LINE, POLYGON_FILL
			switch (polygonModeC.getSelectedIndex()){
			case 0:
				polygonMode = 	PolygonAttributes.POLYGON_POINT;
				break;
			case 1:
				polygonMode = 	PolygonAttributes.POLYGON_LINE;
				break;
			case 2:
				polygonMode = 	PolygonAttributes.POLYGON_FILL;
				break;
			default:
				throw new RuntimeException("Bad Choice item");
			}
    	}

    }

    /**
     * Returns true for index 0 and false for 1, and throws for anything else, including -1 when
     * nothing is selected.
     */
    private boolean processEnableChoice(Choice c){

        switch (c.getSelectedIndex()){
        case 0:
            return true;
        case 1:
            return false;
        default:
            throw new RuntimeException("Bad Choice item");
        }
    }

	public void resetChanges(NodeComponent nc){

    PolygonAttributes pa = (PolygonAttributes)nc;

	// Cull Face:
        System.out.println (pa.getCullFace());
        // The fields are set directly because Choice.select does not fire an ItemEvent, so
        // itemStateChanged would not update them.
        cullFace = pa.getCullFace();

	// An unrecognized cull face throws, while an unrecognized mode below leaves the mode Choice
	// unchanged and polygonMode holds the value read.
	switch (cullFace){
			case PolygonAttributes.CULL_NONE:
				cullFaceC.select("CULL_NONE");
				break;
			case PolygonAttributes.CULL_FRONT:
				cullFaceC.select("CULL_FRONT");
				break;
			case PolygonAttributes.CULL_BACK:
				cullFaceC.select("CULL_BACK");
				break;
			default:
				throw new RuntimeException("Internal Error");
		}

    	polygonMode  = pa.getPolygonMode();
		//	PolygonAttributes.POLYGON_POINT, POLYGON_LINE, POLYGON_FILL
			switch (polygonMode){
			case PolygonAttributes.POLYGON_POINT:
				polygonModeC.select("POLYGON_POINT");
				break;
			case PolygonAttributes.POLYGON_LINE:
				polygonModeC.select("POLYGON_LINE");
				break;
			case PolygonAttributes.POLYGON_FILL:
				polygonModeC.select("POLYGON_FILL");
				break;
			default:
				break;
			}

			// polygonOffset
            polygonOffset  = pa.getPolygonOffset();
			// Shows the offset in Float.toString form, for example 0.0 as "0.0", which
			// actionPerformed parses back unchanged.
			polygonOffsetTF.setText(Float.toString(polygonOffset ));
	}


	/**
	 * Read and write bits for cull face, mode, normal flip and offset, needed before pa becomes
	 * live.
	 */
	public void setCapabilities(NodeComponent nc){

		PolygonAttributes pa = (PolygonAttributes) nc;

        pa.setCapability(PolygonAttributes.ALLOW_CULL_FACE_READ);
        pa.setCapability(PolygonAttributes.ALLOW_CULL_FACE_WRITE);
        pa.setCapability(PolygonAttributes.ALLOW_MODE_READ);
        pa.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
        pa.setCapability(PolygonAttributes.ALLOW_NORMAL_FLIP_READ);
        pa.setCapability(PolygonAttributes.ALLOW_NORMAL_FLIP_WRITE);
        pa.setCapability(PolygonAttributes.ALLOW_OFFSET_READ);
        pa.setCapability(PolygonAttributes.ALLOW_OFFSET_WRITE);
	}
}
