package components;

/** Stand-in for firebase-components' ComponentFactory under the name ComponentDefinition holds. */
public interface Factory extends Component<Object> {
}
