/*
 A list of nodes chained through GraphNode.next.
 */
public final class NodeList {
	public GraphNode head;

	public final void add(GraphNode node) {
		node.next = head;
		head = node;
	}
}
