package RentaRa;

import FenraRel.CapabilitiesTextArea;
import FenraRel.NodeEditorPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.media.j3d.BranchGroup;

/** Creates an object editor bringing up the approriate panel depending
 * on the Node passed to the constructor. The panel is found by checking the
 * class name of the node (and its superclasses) against 'Panel' classes.
 * If no node panel is present a frame is created with this information.
 *
 */
class NodeEditor extends Frame implements ActionListener {

    /**
     * The node currently being edited. Apply and Reset act on it.
     */
    private TreeNode tn;

    private Button applyButton = new Button("Apply");

    private Button resetButton = new Button("Reset");

    private Button okButton = new Button("OK");

    private NodeEditorPanel thisPanel = null;

    private Panel buttonPanel = new Panel();

    private CapabilitiesTextArea capabilityTextArea;

    public NodeEditor(TreeNode tn, BranchGroup editorTree) {

        setLayout(new BorderLayout());

        applyButton.addActionListener(this);
        resetButton.addActionListener(this);
        okButton.addActionListener(this);

        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                closeWindow();
            }

        });

        setNode(tn,editorTree);
    }

    public void actionPerformed(ActionEvent ae) {

        if (ae.getSource() == applyButton) {
            if (thisPanel != null)
                thisPanel.applyChanges(tn.getNode());

        } else if(ae.getSource() == resetButton) {
            if (thisPanel != null)
                thisPanel.resetChanges(tn.getNode());
        } else if (ae.getSource() == okButton) {
            closeWindow();
        }

    }

    /** get the class name from the Object object */
    private String className(Object obj) {

        String fullClassName =  obj.getClass().getName();
        int i =fullClassName.lastIndexOf(".");
        return fullClassName.substring(i+1);

    }

    /** get the simple class name of the instance obj at a certain
     * hierachy level
     */
    private String className(Object obj,int level) {

        String fullClassName = qualifiedClassName(obj,level);
        int i = fullClassName.lastIndexOf(".");
        return fullClassName.substring(i+1);

    }

    public void closeWindow() {
        setVisible(false);
    }

    /** get the number of superclasses instance of obj has */
    private int numSuperClasses(Object obj) {

        // Starts at -1 so the class itself is not counted. For example, Shape3D to Leaf to Node to
        // SceneGraphObject to Object gives 4.
        int i = -1;
        Class c = obj.getClass();
        do{
            c = c.getSuperclass() ;
            i++;
        } while (c != null) ;

        return i;

    }

    /**
     * Level counts down from the top of the hierarchy. With Shape3D (4 levels), level 4 is
     * Shape3D, level 3 is Leaf, and 0 is Object.
     */
    private String qualifiedClassName(Object obj,int level) {

        int maxLevels = numSuperClasses(obj);

        Class c = obj.getClass();
        for (int i=0; i < (maxLevels-level); i++) {
            c = c.getSuperclass();
        }

        return c.getName();

    }

    /** Finds the correct panel to use (by search for a 'panel' class in the
     * approriate package).
     */
    public void setNode(TreeNode tn,
                        BranchGroup editorTree) {

        String nodeClassName = tn.getNode().getClass().getName();
        String simpleNodeClassName = className(tn.getNode());
        Class theClass = null;
        boolean foundIt = true;

        this.tn = tn;
        // The frame is reused, so the previous panel and buttons are removed first.
        buttonPanel.removeAll();
        removeAll();
        thisPanel = null;

        if (!isVisible()) {
            setVisible(true);
        }

        /** Do checks for compiled/live nodes */
        if ( tn.getNode().isCompiled() ) {
            System.out.println("ERROR : Node is compiled ");
            closeWindow();
            return;
        } else if (tn.getNode().isLive() ) {
            System.out.println("ERROR : Node is Live");
            closeWindow();
            return;
        }

        /** Get the number of superclasses */
        int numSuperClasses = numSuperClasses(tn.getNode());

        // Looks for FenraRel.<SimpleName>Panel. Each miss moves the candidate up the class
        // hierarchy, and the search stops on a hit or when the count reaches zero. foundIt is
        // cleared on a hit.
        while( foundIt && numSuperClasses > 0) {
            try {
                theClass = Class.forName("FenraRel."
                                     + simpleNodeClassName + "Panel");
                   foundIt = false;
            } catch (ClassNotFoundException cnfe) {
                numSuperClasses--;
                nodeClassName = qualifiedClassName(tn.getNode(),numSuperClasses);
                simpleNodeClassName = className(tn.getNode(),numSuperClasses);
            }
        }

        /** Get the constructor that takes 2 parameters and instantiate
         * the Panel with the appropriate object
         */
        try {
            // The panel must declare a constructor taking exactly the matched node class and a
            // BranchGroup. If that constructor is missing, thisPanel stays null and the "no
            // editor" text is shown.
            thisPanel = (NodeEditorPanel)theClass.getDeclaredConstructor(new Class[] {
                                            Class.forName(nodeClassName),
                                            Class.forName("javax.media.j3d.BranchGroup")
                                            }).newInstance(new Object[] {tn.getNode(),
                                                                        editorTree});
            /** set the Capabilities of the editor panel from the node */
            thisPanel.setCapabilities(tn.getNode());

        } catch (ClassNotFoundException cnfe){
            cnfe.printStackTrace();
        } catch (NoSuchMethodException nsme) {
        } catch (InvocationTargetException ite) {
            ite.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        }

        // The capability list is shown whether or not a panel was found.
        capabilityTextArea = new CapabilitiesTextArea(tn.getNode());
        add("East",capabilityTextArea);

        if (thisPanel != null) {
            add("Center",thisPanel);
            buttonPanel.add(applyButton);
            buttonPanel.add(resetButton);
            add("South",buttonPanel);
            pack();
            show();
        } else {
            Container container = new Panel();
            TextArea textArea = new TextArea();
            textArea.append("Sorry, no editor available for class "+
                  simpleNodeClassName);
            container.add(textArea);
            add("Center",container);
            buttonPanel.add(okButton);
            add("South",buttonPanel);
            pack();
            show();
        }

    }

}
