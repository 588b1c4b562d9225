package RentaRa;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

/** Used to contain useful information about the tree nodes. It is stored
 * in the UserObject of each tree node.
 * It stores information about the Node and also the subgraph root,
 * which is used by detach subgraph in the ViewerLocale class
 */
class TreeNode {

    private String name;
    private Node node;
    private BranchGroup subGraphRoot;

    /**
     * subGraphRoot is the graph GraphViewer detaches before editing or showing bounds. It is null
     * when the viewer was built from a single root node.
     */
    public TreeNode(String name, Node node, BranchGroup subGraphRoot) {

        this.name = name;
        this.node = node;
        this.subGraphRoot = subGraphRoot;

    }

    public Node getNode() {

        return node;

    }

    public BranchGroup getSubGraphRoot() {

        return subGraphRoot;

    }

    /**
     * The JTree uses this string as the row label.
     */
    public String toString() {

        return name;

    }

}
