/*
 * Edits a Java 3D RenderingAttributes component through four AWT controls, writing each change
 * straight to the component as the user makes it. Two Choices switch depth buffer enable and depth
 * buffer write enable, a TextField sets the alpha test value, and a third Choice picks the alpha
 * test function. Every handler writes to the one component passed to the constructor. Once that
 * component is live or compiled, Java 3D throws CapabilityNotSetException on these writes unless
 * the matching capability bits were set beforehand, as setCapabilities does.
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
import javax.media.j3d.RenderingAttributes;

public class RenderingAttributesPanel 
extends NodeComponentEditorPanel 
implements ItemListener, ActionListener {

	Choice depthBufferEnable = new Choice();
	Choice depthBufferWriteEnable = new Choice();
	TextField alphaTestValue = new TextField(8);
	Choice alphaTestFunction = new Choice();

	/**
	 * Set once in the constructor and written by both listener methods below.
	 */
	RenderingAttributes renderingAttributes;

	public RenderingAttributesPanel(RenderingAttributes renderingAttributes) {

		this.renderingAttributes = renderingAttributes;

		Label DepthLabel = new Label("Depth Buffer Enable");
		Label DepthWriteLabel = new Label("Depth Buffer Write Enable");
		Label AlphaValLabel = new Label("Alpha Test Value");
		Label AlphaFuncLabel = new Label("Alpha Test Function");
		// Fill the enable choices
		createEnableChoice(depthBufferEnable);
		createEnableChoice(depthBufferWriteEnable);
		
		// Add items to the AlphaTestFunciton
		alphaTestFunction.add("ALWAYS"); // 0
		// Each item's position is the index that the switch in itemStateChanged maps to a
		// RenderingAttributes constant, so ALWAYS is 0, NEVER is 1 and so on through 7; reordering
		// these lines changes which function gets set.
		alphaTestFunction.add("NEVER"); // 1
		alphaTestFunction.add("EQUAL"); // 2
		alphaTestFunction.add("NOT EQUAL"); // 3
		alphaTestFunction.add("LESS"); // 4
		alphaTestFunction.add("LESS OR EQUAL"); // 5
		alphaTestFunction.add("GREATER"); // 6
		alphaTestFunction.add("GREATER OR EQUAL"); // 7
		// Add listener
		alphaTestFunction.addItemListener(this);
		// A TextField fires an ActionEvent only when Enter is pressed, so a typed value reaches
		// the component only at that point.
		alphaTestValue.addActionListener(this);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// Each row pairs a label of width 1 with a control whose REMAINDER width ends the row,
		// giving two columns and four rows.
		setLayout(gbl);

		//DepthBufEnable label and choice
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbl.setConstraints(DepthLabel, gbc);
		add(DepthLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(depthBufferEnable, gbc);
		add(depthBufferEnable);

		//DepthBufWriteEnable label and choice
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbl.setConstraints(DepthWriteLabel, gbc);
		add(DepthWriteLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(depthBufferWriteEnable, gbc);
		add(depthBufferWriteEnable);

		//AlphaTestValue label and TextField
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbl.setConstraints(AlphaValLabel, gbc);
		add(AlphaValLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(alphaTestValue, gbc);
		add(alphaTestValue);

		//AlphaTestFunction label and choice
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbl.setConstraints(AlphaFuncLabel, gbc);
		add(AlphaFuncLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(alphaTestFunction, gbc);
		add(alphaTestFunction);

	}
	// Catches ActionEvent objects
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == alphaTestValue) {  
			try {
				// Text that does not parse leaves the component unchanged and selects the whole
				// field so it can be retyped; for example "0.5" sets 0.5, while "abc" is only
				// highlighted.
				Float f = new Float(alphaTestValue.getText());
				renderingAttributes.setAlphaTestValue(f.floatValue());
			} catch (NumberFormatException nfe) {
				alphaTestValue.selectAll();
			}
		}
	}

	/**
	 * Nothing is copied here because the listeners have already written every change to the
	 * component.
	 */
	public void applyChanges(NodeComponent nodeComp) {
	}

	// Fills a choice with enable/disable items
	private void createEnableChoice(Choice enable) {
		// Add items to the choices
		enable.add("Enabled"); // index = 0
		enable.add("Disabled"); // index = 1
		//Add listeners
		enable.addItemListener(this);
	}

	// Catches ItemEvent objects created by the choices
	public void itemStateChanged(ItemEvent e) {

		//RenderingAttribute DepChoices
		if (e.getSource() == depthBufferEnable) {
			// processEnableChoice maps index 0 (Enabled) to true and index 1 (Disabled) to false.
			renderingAttributes.setDepthBufferEnable(processEnableChoice(depthBufferEnable));
		} else if (e.getSource() == depthBufferWriteEnable) {
			renderingAttributes.setDepthBufferWriteEnable(processEnableChoice(depthBufferWriteEnable));
			//RenderingAttribute AlphTestFunc choice
		} else if (e.getSource() == alphaTestFunction) {
			int alphaTestFuncInt;
			// Selecting "LESS OR EQUAL" gives index 5, which becomes
			// RenderingAttributes.LESS_OR_EQUAL; the default case is reached only for an index
			// outside 0 to 7.
			switch(alphaTestFunction.getSelectedIndex()) {
				case 0:  alphaTestFuncInt = RenderingAttributes.ALWAYS;
					   break;
				case 1:  alphaTestFuncInt = RenderingAttributes.NEVER;
				       break;
				case 2:  alphaTestFuncInt = RenderingAttributes.EQUAL;
					   break;
				case 3:  alphaTestFuncInt = RenderingAttributes.NOT_EQUAL;
					   break;
				case 4:  alphaTestFuncInt = RenderingAttributes.LESS;
					   break;
				case 5:  alphaTestFuncInt = RenderingAttributes.LESS_OR_EQUAL;
					   break;
				case 6:  alphaTestFuncInt = RenderingAttributes.GREATER;
					   break;
				case 7:  alphaTestFuncInt = RenderingAttributes.GREATER_OR_EQUAL;
					   break;
				default: throw new RuntimeException("Bad Choice item");
			}   
			renderingAttributes.setAlphaTestFunction(alphaTestFuncInt);
		}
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
				// Reached for any index other than 0 or 1, including the -1 that getSelectedIndex
				// returns when nothing is selected.
				throw new RuntimeException("Bad Choice item");
		}
		return isTrue;
	}

	public void resetChanges(NodeComponent nodeComp) {
	}

	public void setCapabilities(NodeComponent nodeComp) {
		// The controls write as soon as they change, so the live component needs the write bits
		nodeComp.setCapability(RenderingAttributes.ALLOW_DEPTH_ENABLE_WRITE);
		nodeComp.setCapability(RenderingAttributes.ALLOW_ALPHA_TEST_VALUE_WRITE);
		nodeComp.setCapability(RenderingAttributes.ALLOW_ALPHA_TEST_FUNCTION_WRITE);
	}
}
