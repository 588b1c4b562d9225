/*
 * Edits an Appearance through four sub-panels (polygon, transparency, coloring and material) held
 * in a CardLayout and picked with a Choice. The constructor first fills any null attribute slots,
 * so each sub-panel receives a real component object. applyChanges, resetChanges and
 * setCapabilities each cast the NodeComponent to Appearance and pass each attribute object to its
 * matching panel. applyChanges also sets each edited object back on the Appearance; resetChanges
 * only reloads the controls.
 */
package FenraRel;

import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.NodeComponent;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.TransparencyAttributes;

public class AppearancePanel extends NodeComponentEditorPanel
                             implements ItemListener {

    /**
     * Each sub-panel edits the matching attribute object held by the Appearance.
     */
    private PolygonAttributesPanel polygonAttributes;
    private TransparencyAttributesPanel transparencyAttributes;
    private ColoringAttributesPanel coloringAttributes;
    private MaterialPanel materialPanel;
    
    /**
     * Card names in tabbedPane equal the item strings in tabChoice, so the selected item text can
     * name the card to show.
     */
    private CardLayout      tabLayout;
    private Panel           tabbedPane = new Panel();
    private Choice          tabChoice;


    public AppearancePanel(Appearance att) {
     	super();

		tabbedPane.setLayout(tabLayout = new CardLayout());

		tabChoice = new Choice();
		tabChoice.addItemListener(this);

     	Label appearanceL = new Label("Appearance Component");

		// Must run before the sub-panels are built. For example, ColoringAttributesPanel's
		// constructor calls getShadeModel on the component it is given, which would fail on null.
		ensureNoNulls(att);

    	polygonAttributes = 
				new PolygonAttributesPanel(att.getPolygonAttributes());

		transparencyAttributes = 
				new TransparencyAttributesPanel(
									att.getTransparencyAttributes());

		coloringAttributes = 
				new ColoringAttributesPanel(
									att.getColoringAttributes());

		materialPanel= 
				new MaterialPanel(att.getMaterial());

     	// The first card added is the one CardLayout shows at first, and "Polygon" is also the
     	// Choice's initial selection, so the two start in agreement.
     	tabbedPane.add("Polygon", polygonAttributes);
     	tabChoice.add("Polygon");

     	tabbedPane.add("Transparency", transparencyAttributes);
     	tabChoice.add("Transparency");

     	tabbedPane.add("Coloring", coloringAttributes);
     	tabChoice.add("Coloring");

     	tabbedPane.add("Material", materialPanel);
     	tabChoice.add("Material");

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		setLayout(gridbag);

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = 1;
		gridbag.setConstraints(appearanceL, constraints);
		add(appearanceL);

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(tabChoice, constraints);
		add(tabChoice);

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(tabbedPane, constraints);
		add(tabbedPane);

    }

    /**
     * Each attribute object is edited in place by its panel and then set back on the Appearance,
     * in the order polygon, transparency, coloring, material.
     */
    public void applyChanges(NodeComponent nodeComponent) {

		Appearance appearance = (Appearance)nodeComponent;

		PolygonAttributes	pa = appearance.getPolygonAttributes();
		polygonAttributes.applyChanges(pa);
		appearance.setPolygonAttributes(pa);

		TransparencyAttributes	ta = 
					appearance.getTransparencyAttributes();
		transparencyAttributes.applyChanges(ta);
		appearance.setTransparencyAttributes(ta);

		ColoringAttributes	ca = appearance.getColoringAttributes();
		coloringAttributes.applyChanges(ca);
		appearance.setColoringAttributes(ca);

		Material	m = appearance.getMaterial();
		materialPanel.applyChanges(m);
		appearance.setMaterial(m);
    }

    /**
     * Creates a default only for a null slot and keeps existing components. A new Material gets
     * lighting disabled. Rendering, line and point attributes are filled too, though no panel here
     * edits them.
     */
    private void ensureNoNulls(Appearance a) {
    	if(a.getMaterial() == null) {
			Material m = new Material();
			m.setLightingEnable(false);
			a.setMaterial(m);
    	}
    
    	if(a.getColoringAttributes() == null)
      		a.setColoringAttributes(new ColoringAttributes());

    	if(a.getTransparencyAttributes() == null)
      		a.setTransparencyAttributes(new TransparencyAttributes());
    
    	if(a.getRenderingAttributes() == null)
			a.setRenderingAttributes(new RenderingAttributes());

    	if(a.getPolygonAttributes() == null)
      		a.setPolygonAttributes(new PolygonAttributes());

    	if(a.getLineAttributes() == null)
      		a.setLineAttributes(new LineAttributes());

    	if(a.getPointAttributes() == null)
      		a.setPointAttributes(new PointAttributes());
    }

    /**
     * Only tabChoice is registered with this listener; the card whose name equals the selected
     * item is brought to the front.
     */
    public void itemStateChanged(ItemEvent e) {
    	if(e.getSource() == tabChoice)
			tabLayout.show(tabbedPane, tabChoice.getSelectedItem());
    }

    /**
     * The components are not set back here; only each panel's controls are reloaded from the
     * current objects.
     */
    public void resetChanges(NodeComponent nodeComponent) {

		Appearance appearance = (Appearance)nodeComponent;

		PolygonAttributes	pa = appearance.getPolygonAttributes();
		polygonAttributes.resetChanges(pa);

		TransparencyAttributes	ta = 
					appearance.getTransparencyAttributes();
		transparencyAttributes.resetChanges(ta);

		coloringAttributes.resetChanges(appearance.getColoringAttributes());

		materialPanel.resetChanges(appearance.getMaterial());
    }

    /**
     * Java 3D allows capability bits to be set only while the object is not live or compiled, so
     * this must run before the Appearance is attached to a live scene.
     */
    public void setCapabilities(NodeComponent nodeComponent) {

		Appearance appearance = (Appearance)nodeComponent;

		// Read/write capability bits for the components edited here
    	appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
    	appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
    	appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    	appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
    	appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    	appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
    	appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
    	appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);

		polygonAttributes.setCapabilities(appearance.getPolygonAttributes());

		transparencyAttributes.setCapabilities(
					appearance.getTransparencyAttributes());

		coloringAttributes.setCapabilities(appearance.getColoringAttributes());

		materialPanel.setCapabilities(appearance.getMaterial());
    }

}
