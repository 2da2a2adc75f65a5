package hessian;

public class _MUA implements java.io.Serializable {
}
