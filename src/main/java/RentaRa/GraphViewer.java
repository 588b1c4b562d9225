/*
 * Builds a Swing tree that mirrors a Java 3D scene graph and lint-checks it on the way: every
 * Group is walked recursively, every Leaf becomes a tree node, and Behavior, Light, Fog and Sound
 * nodes without usable bounds are recorded as errors. Each tree node carries a TreeNode holding
 * the scene node and its branch graph, which later drives the node editor and the bounds display.
 * The Locale form walks each branch graph of a ViewerLocale between detach and reattach calls and
 * supports Rebuild and Show Bounds; the single-node form walks one root once. Errors open an
 * ErrorFrame whose row indices point back into the tree.
 */
package RentaRa;

import FenraRel.ShowBoundsBehavior;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingLeaf;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.CapabilityNotSetException;
import javax.media.j3d.Fog;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Leaf;
import javax.media.j3d.Light;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Sound;
import javax.media.j3d.View;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.vecmath.Point3d;

class GraphViewer extends JFrame implements WindowListener,
                                            ActionListener,
                                            TreeSelectionListener {

    /** The Locale the content branch is attached to */
    ViewerLocale locale = null;

    /** The View the Universe is using */
    View view = null;

    /** List of errors found while processing the scene graph */
    private ArrayList lintErrors = new ArrayList();
    /**
     * Parallel to lintErrors: entry i is the tree node for message i. Both lists are appended
     * together in each bounds check and cleared together on Rebuild, so an ErrorFrame row index
     * can be used here directly.
     */
    private ArrayList lintNodes = new ArrayList();

    /** Set when processing the scene graph finds errors */
    private boolean sceneGraphErrors = false;

    /* The JTree used for displaying the scene graph */
    JTree tree;
    /**
     * Rows are added through this model's insertNodeInto, which notifies the JTree; edits made
     * directly on treeRoot need a reload of the model.
     */
    DefaultTreeModel treeModel;
    DefaultMutableTreeNode treeRoot;

    /**
     * Null while no error window exists; showErrors opens one only in that state, and Rebuild
     * disposes it and clears this field so a new window is built.
     */
    private ErrorFrame errorFrame = null;

    /** Menu items used */
    JMenuBar menuBar;
    private JMenuItem findMI;
    private JMenuItem expandMI;
    private JMenuItem rebuildMI;
    private JMenuItem showBoundsMI;

    /**
     * Exists only in the Locale form; showBounds hands it the selected node.
     */
    private ShowBoundsBehavior showBounds;

    private NodeEditor nodeEditor;

    /**
     * Null in the single-node form; passed on to every NodeEditor.
     */
    private BranchGroup editorTreeBG;

    /** Each node of the DefaultMutableTreeNode variables contain a TreeNode
     * class which holds some useful information such as the subgraph that the
     * node is attached to (and will also be attached from when detatched)
     */
    private TreeNode currentSelection = null;

    /**
     * Locale form: the bounds behavior is wrapped in its own BranchGroup, given a scheduling
     * sphere of radius Float.MAX_VALUE around the origin and added under editorTree. The tree
     * starts with only its root; content arrives through newBranchGraph or Rebuild.
     */
    public GraphViewer(ViewerLocale locale, BranchGroup editorTree) {

        super("SceneGraph Viewer");

        this.locale = locale;

        editorTreeBG = editorTree;

        BranchGroup branchGroup = new BranchGroup();
        showBounds = new ShowBoundsBehavior(editorTree);
        showBounds.setSchedulingBounds(new BoundingSphere(new Point3d(0.0,0.0,0.0),
                                                          Float.MAX_VALUE));
        branchGroup.addChild(showBounds);
        editorTree.addChild(branchGroup);

        setupTree();
        setupDisplay();

    }

    /**
     * Single-node form: locale and editorTreeBG stay null, every TreeNode gets a null subgraph
     * root, and setupMenuBar disables the Locale-only items. setupTree must run before
     * processSceneGraph because the walk inserts into treeModel.
     */
    public GraphViewer(Node root) {

        super("SceneGraph Viewer");

        setupTree();
        processSceneGraph(root,null);
        setupDisplay();

    }

    public void actionPerformed(ActionEvent ae) {

        if (ae.getSource() == rebuildMI) {
            // removeAllChildren acts on the node itself and sends no model events, which is why
            // the model is reloaded after the new walk.
            treeRoot.removeAllChildren();
            lintErrors.clear();
            lintNodes.clear();
            displayLocale();
            ((DefaultTreeModel)(tree.getModel())).reload();

            // displayLocale may already have called showErrors, which does nothing while an old
            // window exists; disposing and clearing it here lets showErrors build a window from
            // the new list. If no window existed, displayLocale's own call covers it.
            if (errorFrame != null) {
                errorFrame.dispose();
                errorFrame = null;
                showErrors();
            }

        } else if (ae.getSource() == expandMI) {
            expandTree();
        } else if (ae.getSource() == showBoundsMI) {
            showBounds();
        }
    }

    /**
     * extract out the class name from fully qualified name.
     */
    private String className(Object classObject) {
        // Example: javax.media.j3d.Shape3D has its last dot at index 14, so Shape3D is returned; a
        // name without a dot gives -1 and is returned whole.
        String fullClassName =  classObject.getClass().getName();
        int i = fullClassName.lastIndexOf(".");
        return fullClassName.substring(i+1);
    }

    /** Create a DefaultMutableTreeNode from a Leaf Node and place
     * it in the tree (also a TreeNode object thats holds the Leaf Node
     */
    private DefaultMutableTreeNode createLeafNode (Node node,
                                              DefaultMutableTreeNode parentNode,
                                              BranchGroup subGraphRoot) {

        DefaultMutableTreeNode thisNode;

        // The label is the simple class name, then a space and the userData's toString when
        // userData is set; for example, a Switch whose userData prints as arm is shown as Switch
        // arm.
        if (node.getUserData() !=  null) {
            thisNode = new DefaultMutableTreeNode(new TreeNode(className(node) +
                                                           " " +
                                             node.getUserData(),
                                                               node,subGraphRoot));
        } else {
            thisNode = new DefaultMutableTreeNode(new TreeNode(className(node),
                                                                 node,
                                                                 subGraphRoot));
        }

        // Index 0 puts each new child first, so siblings appear in the reverse of the order they
        // were visited.
        treeModel.insertNodeInto(thisNode,parentNode,0);
        return thisNode;
    }

    private void displayLocale() {

        // The flag covers one whole pass over all branch graphs, so it is cleared once here, not
        // once per graph.
        sceneGraphErrors = false;

        ArrayList branchGraphs = locale.getViewerBranchGraphs();

        for (int i=0; i < branchGraphs.size(); i++) {
            // Each graph is walked between the locale's detach and reattach calls; Java 3D
            // enforces capability bits only on live or compiled nodes, and the walk still handles
            // CapabilityNotSetException where it reads children or geometry.
            locale.dettachSubgraph((BranchGroup)branchGraphs.get(i));
            // Only child 0 of each locale branch graph is walked, and it must be a BranchGroup;
            // the branch graph itself is stored as the subgraph root in every TreeNode built below
            // it.
            processSceneGraph( ((BranchGroup)branchGraphs.get(i)).getChild(0),
                                (BranchGroup)branchGraphs.get(i));
            locale.reattachSubgraph((BranchGroup)branchGraphs.get(i));
        }
        if (sceneGraphErrors) {
            showErrors();
        }
    }

    private void expandTree() {
        /** Iterate through all nodes in a depth first manner */
        Enumeration nodes = treeRoot.depthFirstEnumeration();
        // depthFirstEnumeration is postorder, so children come before parents; expanding a path
        // also expands its ancestors, and expanding a leaf path has no effect.
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
            tree.expandPath(new TreePath(node.getPath()));
        }
    }

    /** Adds a new branch graph to the tree and shows any errors found */
    public void newBranchGraph(BranchGroup branchGroup, BranchGroup subGraphRoot) {
        // Unlike displayLocale, this neither detaches anything nor clears sceneGraphErrors; the
        // new nodes go under the tree root beside the rows already there.
        processSceneGraph(branchGroup, subGraphRoot);
        expandTree();
        invalidate();
        repaint();
        if (sceneGraphErrors)
            showErrors();
    }

    private void processBehaviorNode(Node node,
                                     DefaultMutableTreeNode parentNode,
                                     BranchGroup subGraphRoot) {

        boolean hasBounds = false;

        // A set bounding leaf takes precedence: only its region counts and the plain scheduling
        // bounds are not read. For example, a leaf with a null region fails even if scheduling
        // bounds are set.
        BoundingLeaf bl = ((Behavior)node).getSchedulingBoundingLeaf();

        if (bl != null) {
            if (bl.getRegion() != null) {
                hasBounds = true;
            }

        } else {
            if (((Behavior)node).getSchedulingBounds() != null) {
                hasBounds = true;
            }
        }

        // The tree node is created before the check so that the error entry can point at it.
        DefaultMutableTreeNode thisNode = createLeafNode(node,parentNode,subGraphRoot);

        /** Check that the Behavior has a Bounding Leaf with a Region or if
         * no bounding leaf is set it has scheduling bounds
         */
        if (!hasBounds) {
            // Message and node go in at the same index of the two parallel lists; the Fog, Light
            // and Sound checks follow the same pattern.
            lintErrors.add("Behavior has no Bounds");
            lintNodes.add(thisNode);
            sceneGraphErrors = true;
        }

    }

    private void processFogNode(Node node,
                                DefaultMutableTreeNode parentNode,
                                BranchGroup subGraphRoot) {

        boolean hasBounds = false;

        // Same precedence rule as for behaviors, applied to the influencing bounding leaf and
        // influencing bounds.
        BoundingLeaf bl = ((Fog)node).getInfluencingBoundingLeaf();

        if (bl != null) {
            if (bl.getRegion() != null) {
                hasBounds = true;
            }

        } else {
            if (((Fog)node).getInfluencingBounds() != null) {
                hasBounds = true;
            }
        }

        DefaultMutableTreeNode thisNode = createLeafNode(node,parentNode,subGraphRoot);

        /** Check that the Fog has a Bounding Leaf with a Region or if
         * no bounding leaf is set it has influencing bounds
         */
        if (!hasBounds) {
            lintErrors.add("Fog has no Influencing Bounds");
            lintNodes.add(thisNode);
            sceneGraphErrors = true;
        }

    }

    private void processGroupNode(Node node,
                                  DefaultMutableTreeNode parentNode,
                                  BranchGroup subGraphRoot) {

        DefaultMutableTreeNode thisNode;

        // Labelled like createLeafNode, but the new node is kept so it can become the parent of
        // this group's children.
        if (node.getUserData() !=  null) {
            thisNode = new DefaultMutableTreeNode(new TreeNode(className(node) +
                                                           " " +
                                             node.getUserData(),
                                                               node,subGraphRoot));
        } else {
            thisNode = new DefaultMutableTreeNode(new TreeNode(className(node),
                                                                 node,subGraphRoot));
        }

        treeModel.insertNodeInto(thisNode,parentNode,0);

        try {
            // getAllChildren throws CapabilityNotSetException when child reading is not permitted
            // on a live or compiled group. The catch then adds a single No Capabilty row under
            // this group instead of its children.
            Enumeration e = ((Group)node).getAllChildren();

        while (e.hasMoreElements()) {
            processNode((Node)e.nextElement(),thisNode,subGraphRoot);
        }
        }
        catch (CapabilityNotSetException cnse) {
            System.out.println("No Capability");
            treeModel.insertNodeInto(new DefaultMutableTreeNode(new TreeNode("No Capabilty",
                                                                             node,
                                                                             subGraphRoot)),
                                     thisNode,0);
            cnse.printStackTrace();
        }

    }

    private void processLeafNode(Node node,
                                 DefaultMutableTreeNode parentNode,
                                 BranchGroup subGraphRoot) {

        /** create a leaf node for this node in the tree */
        createLeafNode(node,parentNode,subGraphRoot);

    }

    private void processLightNode(Node node,
                                  DefaultMutableTreeNode parentNode,
                                  BranchGroup subGraphRoot) {

        boolean hasBounds = false;

        // Same precedence rule as for fog, applied to the light's influencing bounding leaf and
        // bounds.
        BoundingLeaf bl = ((Light)node).getInfluencingBoundingLeaf();

        if (bl != null) {
            if (bl.getRegion() != null) {
                hasBounds = true;
            }

        } else {
            if (((Light)node).getInfluencingBounds() != null) {
                hasBounds = true;
            }
        }

        DefaultMutableTreeNode thisNode = createLeafNode(node,parentNode,subGraphRoot);

        /** Check that the Light has a Bounding Leaf with a Region or if
         * no bounding leaf is set it has influencing bounds
         */
        if (!hasBounds) {
            lintErrors.add("Light has no Influencing Bounds");
            lintNodes.add(thisNode);
            sceneGraphErrors = true;
        }
    }

    private void processNode(Node node,
                             DefaultMutableTreeNode parentNode,
                             BranchGroup subGraphRoot) {
        // Order matters: Shape3D, Behavior, Light, Fog and Sound are all Leaf subclasses and must
        // be tested before the general Leaf branch. A node that is neither Group nor Leaf is only
        // printed and left out of the tree.
        if (node instanceof Shape3D) {
            processShape3DNode(node,parentNode,subGraphRoot);
        } else if (node instanceof Behavior) {
            processBehaviorNode(node,parentNode,subGraphRoot);
        } else if (node instanceof Light) {
            processLightNode(node,parentNode,subGraphRoot);
        } else if (node instanceof Fog) {
            processFogNode(node,parentNode,subGraphRoot);
        } else if (node instanceof Sound) {
            processSoundNode(node,parentNode,subGraphRoot);
        } else if (node instanceof Group) {
            processGroupNode(node,parentNode,subGraphRoot);
        } else if (node instanceof Leaf) {
            processLeafNode(node,parentNode,subGraphRoot);
        } else {
            System.out.println("Unknown Node Type "+node.getClass());
        }
    }

    private void processSceneGraph(Node treeRoot,BranchGroup subGraphRoot) {

        // this.treeRoot is the Swing root, while the parameter of the same name is the scene root.
        // A root that is not a BranchGroup is only printed, so nothing is added to the tree or the
        // error lists.
        if (treeRoot instanceof BranchGroup) {
            processGroupNode(treeRoot,this.treeRoot,subGraphRoot);
        } else {
            System.out.println("Bad Tree Root "+treeRoot);
        }

    }

    private void processShape3DNode(Node node,
                                    DefaultMutableTreeNode parentNode,
                                    BranchGroup subGraphRoot) {

        String geomMessage;
        Geometry theGeometry;
        boolean noCapability = false;

        try {
            // A NullPointerException from this call is treated as no geometry, while
            // CapabilityNotSetException also sets noCapability so the label can say why the
            // geometry is missing.
            theGeometry = ((Shape3D)node).getGeometry();
        }
        catch (NullPointerException npe) {
            theGeometry = null;
        }
        catch (CapabilityNotSetException cnse) {
            theGeometry = null;
            noCapability = true;
        }

        // A vertex count is shown only for GeometryArray subclasses; for example, a TriangleArray
        // with 36 vertices is labelled Shape3D -> TriangleArray  :36 points.
        if ((theGeometry instanceof GeometryArray) &&
                        !noCapability) {
            geomMessage = " :" + Integer.toString(((GeometryArray)theGeometry).getVertexCount() ) +" points";
        } else {
                geomMessage = "";
        }


        // Shape3D rows never produce lint errors, and unlike other leaves their label leaves out
        // userData.
        if (theGeometry != null) {
            treeModel.insertNodeInto(new DefaultMutableTreeNode(
               new TreeNode("Shape3D -> " + className(theGeometry) + " " + geomMessage,node,subGraphRoot)),
                                     parentNode,0);
        } else {
            if (noCapability) {
                treeModel.insertNodeInto(new DefaultMutableTreeNode(
                                                        new TreeNode("Shape3D -> No Capability",
                                                                        node,
                                                                        subGraphRoot)),
                                                                 parentNode,0);

            } else {
                treeModel.insertNodeInto(new DefaultMutableTreeNode(
                        new TreeNode("Shape3D -> No Geometry",node,subGraphRoot)),
                                                                 parentNode,0);
            }
        }

    }

    private void processSoundNode(Node node,
                                  DefaultMutableTreeNode parentNode,
                                  BranchGroup subGraphRoot) {

        boolean hasBounds = false;

        // Same precedence rule, applied to the sound's scheduling bounding leaf and scheduling
        // bounds.
        BoundingLeaf bl = ((Sound)node).getSchedulingBoundingLeaf();

        if (bl != null) {
            if (bl.getRegion() != null) {
                hasBounds = true;
            }

        } else {
            if (((Sound)node).getSchedulingBounds() != null) {
                hasBounds = true;
            }
        }

        DefaultMutableTreeNode thisNode = createLeafNode(node,parentNode,subGraphRoot);

        /** Check that the Sound has a Bounding Leaf with a Region or if
         * no bounding leaf is set it has bounds
         */
        if (!hasBounds) {
            lintErrors.add("Sound has no Influencing Bounds");
            lintNodes.add(thisNode);
            sceneGraphErrors = true;
        }
    }

    /** Set the View the Universe is using*/
    public void setView(View view) {
        this.view = view;
    }

    private void setupDisplay() {

        JScrollPane scrollPane = new JScrollPane();
        // The JTree is built on the model filled so far, so a walk done in the constructor before
        // this call is already shown.
        tree = new JTree(treeModel);
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(this);
        scrollPane.getViewport().add(tree);
        addWindowListener(this);
        setSize(600,600);

        getContentPane().add("Center",scrollPane);

        setupMenuBar();

        // The frame becomes visible at once, from within either constructor.
        show();

    }

    private void setupMenuBar() {

        /** Options Menu */
        menuBar = new JMenuBar();
        JMenu editMenu= new JMenu("Options");
        editMenu.add(findMI = new JMenuItem("Find..."));
        editMenu.add(expandMI = new JMenuItem("Expand..."));
        editMenu.add(rebuildMI = new JMenuItem("Rebuild..."));
        editMenu.add(showBoundsMI = new JMenuItem("Show Bounds"));
        // Find has no listener and stays disabled. Rebuild and Show Bounds need the Locale and
        // editor tree that the single-node form lacks.
        findMI.setEnabled(false);
        rebuildMI.setEnabled(locale != null);
        showBoundsMI.setEnabled(locale != null);
        expandMI.addActionListener(this);
        rebuildMI.addActionListener(this);
        showBoundsMI.addActionListener(this);
        menuBar.add(editMenu);
        setJMenuBar(menuBar);

    }

    private void setupTree() {
        /** a Root node */
        treeRoot = new DefaultMutableTreeNode("Locale");
        // The root's user object is the plain String Locale, not a TreeNode, which is why
        // valueChanged returns early for the root.
        treeModel = new DefaultTreeModel(treeRoot);

    }

    private void showBounds() {

        // Nothing happens until a tree row has been selected, because valueChanged is what sets
        // currentSelection.
        if (currentSelection == null)
            return;

        // The selected node's subgraph is detached while ShowBoundsBehavior is told about the
        // node, then reattached.
        locale.dettachSubgraph(currentSelection.getSubGraphRoot());
        showBounds.showBounds(currentSelection.getNode());
        locale.reattachSubgraph(currentSelection.getSubGraphRoot());

    }

    /** Create a frame with the contents of the error array */
    private void showErrors() {

        // At most one window exists at a time. It takes lintErrors as they stand now, and this
        // viewer's window listener hides it when it is closed.
        if (errorFrame == null) {
            errorFrame = new ErrorFrame(this, lintErrors);
            errorFrame.addWindowListener(this);
            errorFrame.pack();
            errorFrame.show();
            errorFrame.toFront();
        }

    }

    /** called by the Error Window Frame (when it gets a new list item selected)
     * to show which node the error refers to
     *  */
    void showNode(int selectedIndex) {

        // selectedIndex is a row of the ErrorFrame list, valid here because lintNodes is kept in
        // step with lintErrors.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)lintNodes.get(selectedIndex);

        // The previous selection is cleared first so that only the error's node ends up selected.
        tree.removeSelectionPath(tree.getSelectionPath());

        TreePath path = new TreePath(node.getPath());
        tree.expandPath(path);
        // Adding the selection fires valueChanged, so picking an error also opens the node editor
        // for that node.
        tree.addSelectionPath(path);
        tree.makeVisible(path);

    }

    public void valueChanged(TreeSelectionEvent e) {

        TreePath path = e.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                       path.getLastPathComponent();

        // Clicking the root does nothing: the editor and the bounds display need a TreeNode.
        if (node == treeRoot) {
            return;
        }

        /** Get the TreeNode object from the node (see TreeNode class) */
        TreeNode tn = (TreeNode)node.getUserObject();

        /** Save the node for later (see showBounds method) */
        currentSelection = tn;

        /** dettach subgraph (the single-node form has no Locale) */
        if (locale != null)
            locale.dettachSubgraph(tn.getSubGraphRoot());

        /** open the editor frame */
        if (nodeEditor == null) {
            // NodeEditor refuses live or compiled nodes, so the locale calls around this block
            // bracket it. One editor frame is created once and reused for every later selection.
            nodeEditor = new NodeEditor(tn,editorTreeBG);
        } else {
            nodeEditor.setNode(tn,editorTreeBG);
        }

        /** reattach the subgraph */
        if (locale != null)
            locale.reattachSubgraph(tn.getSubGraphRoot());

    }

    public void windowActivated(WindowEvent we){}

    public void windowClosed(WindowEvent we){}

    public void windowClosing(WindowEvent we){
        // This listener is also registered on the error window. Whichever window is closing is
        // hidden, not disposed.
        we.getWindow().setVisible(false);
    }

    public void windowDeactivated(WindowEvent we){}

    public void windowDeiconified(WindowEvent we){}

    public void windowIconified(WindowEvent we){}

    public void windowOpened(WindowEvent we){}

}
