/*
 * Edits the four phase durations and the increasing/decreasing mode bits of a Java 3D Alpha
 * through AWT text fields and checkboxes. setControls copies the Alpha's durations and mode into
 * the controls; the Alpha constructor and resetChanges both go through it. applyChanges reads the
 * controls back and writes them to the Alpha. Durations are parsed by getLong, which highlights a
 * field it cannot parse and then rethrows. The listener methods and setCapabilities have empty
 * bodies.
 */
package FenraRel;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.media.j3d.Alpha;

public class AlphaPanel
	extends Panel
	implements ItemListener, ActionListener, Serializable {

    /**
     * Each field holds a duration as decimal long text, read back by getLong in applyChanges.
     */
    private TextField	atOneTF = new TextField(8);
    private TextField	atZeroTF = new TextField(8);
    private TextField	increasingTF = new TextField(8);
    private TextField	decreasingTF = new TextField(8);
	
    /**
     * A checked box sets its matching Alpha mode bit in applyChanges; setControls sets each box
     * from that bit.
     */
    private Checkbox increasingCB = new Checkbox("INCREASING_ENABLE");
    private Checkbox decreasingCB = new Checkbox("DECREASING_ENABLE");

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * The setters run in order, so a bad entry in a later field throws after the earlier durations
     * are already set. For example, "abc" in decreasingTF leaves three durations changed and the
     * mode untouched.
     */
    public void applyChanges(Alpha v) {
		System.out.println("Applying changes");
		v.setAlphaAtZeroDuration(getLong(atZeroTF));
		v.setIncreasingAlphaDuration(getLong(increasingTF));
		v.setAlphaAtOneDuration(getLong(atOneTF));
		v.setDecreasingAlphaDuration(getLong(decreasingTF));
		System.out.println("Doing Mode");
		// The mask starts at zero, so an unchecked box clears its bit. Both boxes checked gives
		// INCREASING_ENABLE | DECREASING_ENABLE, and neither gives 0.
		int m = 0;
		if(increasingCB.getState() == true) m |= Alpha.INCREASING_ENABLE;
		if(decreasingCB.getState() == true) m |= Alpha.DECREASING_ENABLE;
		v.setMode(m);
		System.out.println("Done Applying changes");
    }

    /**
     * Rows run zero, increasing, one, decreasing, then the two mode checkboxes; each label takes
     * one cell and REMAINDER ends the row after its text field.
     */
    public AlphaPanel() {


		Label atOneL = new Label("Alpha At One Duration");
		Label atZeroL = new Label("Alpha At Zero Duration");
		Label increasingL = new Label("Increasing Alpha Duration");
		Label decreasingL = new Label("Decreasing Alpha Duration");

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		setLayout(gridbag);


		constraints.gridwidth = 1;
		gridbag.setConstraints(atZeroL, constraints);
		add(atZeroL);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(atZeroTF, constraints);
		add(atZeroTF);

		constraints.gridwidth = 1;
		gridbag.setConstraints(increasingL, constraints);
		add(increasingL);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(increasingTF, constraints);
		add(increasingTF);

		constraints.gridwidth = 1;
		gridbag.setConstraints(atOneL, constraints);
		add(atOneL);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(atOneTF, constraints);
		add(atOneTF);

		constraints.gridwidth = 1;
		gridbag.setConstraints(decreasingL, constraints);
		add(decreasingL);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(decreasingTF, constraints);
		add(decreasingTF);

		constraints.gridwidth = 1;
		gridbag.setConstraints(increasingCB, constraints);
		add(increasingCB);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(decreasingCB, constraints);
		add(decreasingCB);
    }

    /**
     * this() builds the layout first; setControls then fills the fields and boxes from vg.
     */
    public AlphaPanel(Alpha vg) {
		this();
		setControls(vg);
    }

    /**
     * Items are added as Enabled then Disabled, matching indexes 0 and 1 in processEnableChoice.
     */
    private void createEnableChoice(Choice c) {
		c.add("Enabled");
		c.add("Disabled");
		c.addItemListener(this);
    }

    /**
     * On a parse failure the field's text is selected so the user sees which entry failed, and the
     * same exception is rethrown.
     */
    private float getFloat(TextField tf)
	throws NumberFormatException {
		float fv;

		try {
			fv = Float.valueOf(tf.getText()).floatValue();
		} catch (NumberFormatException e) {
			tf.selectAll();
			throw e;
		}
		return fv;
    }

    /**
     * Parses the whole text with Long.valueOf: "1500" gives 1500, while "1.5" or an empty field
     * throws NumberFormatException after selecting the text.
     */
    private long getLong(TextField tf)
	throws NumberFormatException {
		long fv;

		try {
			fv = Long.valueOf(tf.getText()).longValue();
		} catch (NumberFormatException e) {
			tf.selectAll();
			throw e;
		}
		return fv;
    }

    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Index 0 gives true and 1 gives false; any other index, including -1 when nothing is
     * selected, throws.
     */
    private boolean processEnableChoice(Choice c) {
	boolean	on;

	switch(c.getSelectedIndex()) {
	    case 0:
		on = true;
		break;
	    case 1:
		on = false;
		break;

	    default:
		throw new RuntimeException("Bad Choice item");
	}
	return on;
    }

    public void resetChanges(Alpha scnobj) {
		setControls(scnobj);
    }

    public void setCapabilities(Alpha scnobj) {
    }

    /**
     * Durations are written with Long.toString, and each checkbox is set by masking getMode with
     * its bit.
     */
    private void setControls(Alpha v) {
		atZeroTF.setText(Long.toString(v.getAlphaAtZeroDuration()));
		increasingTF.setText(Long.toString(v.getIncreasingAlphaDuration()));
		atOneTF.setText(Long.toString(v.getAlphaAtOneDuration()));
		decreasingTF.setText(Long.toString(v.getDecreasingAlphaDuration()));

		increasingCB.setState((v.getMode() & Alpha.INCREASING_ENABLE) != 0);
		decreasingCB.setState((v.getMode() & Alpha.DECREASING_ENABLE) != 0);
    }
}
