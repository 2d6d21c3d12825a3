/**
 * One fighter's position and motion: x and y as fractions of the 320 x 240 layout, the step a
 * walk moves per frame and the vertical speed of a jump (0 on the ground).
 */
public class PlayerD
{
    public float x;
    public float y;
    public float step;
    public float vy;

    public void set(float x, float y, float step, float vy)
    {
        this.x = x;
        this.y = y;
        this.step = step;
        this.vy = vy;
    }
}
