/*
 * Shows the animated title screen and its three-option menu. run repaints about every 50
 * milliseconds, and paint itself advances frame, so the animation steps once per painted frame.
 * keyPressed moves the chip cursor and, on FIRE, hands control to the midlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroCanvas extends Canvas implements Runnable {

	private boolean running;
	private BlackMidlet midlet;
	private Image tit1;
	private Image tit2;
	private Image cards;
	private Image bondi;
	private Image op;
	private Image ficha;
	private int frame = 0;
	/**
	 * Pixels each title half has moved away from the center. It grows by 3 per frame from frame 10
	 * to 25 and ends at 48.
	 */
	private int blind = 0;
	private int selected = 0;
	/**CONSTRUCTOR*/
	public IntroCanvas(BlackMidlet midlet){
		setFullScreenMode(true);
		running=true;
		this.midlet=midlet;
		try{
			tit1= Image.createImage("/img/intro/tit1.png");
			tit2=Image.createImage("/img/intro/tit2.png");
			cards=Image.createImage("/img/intro/cartas.png");
			bondi=Image.createImage("/img/bondi.png");
			op=Image.createImage("/img/op.png");
			ficha=Image.createImage("/img/ficha.png");
			
		}catch (IOException e){
			e.printStackTrace();
		}

		
		Thread t= new Thread(this);
		t.start();
	}

	protected final void paint(Graphics g){
		g.setColor(0x000000);  /**NEGRO*/
		g.fillRect(0,0,240,320);
		g.drawImage(bondi, 120,20,Graphics.HCENTER|Graphics.TOP);
		/**LOGO TITULO*/
		if (frame < 10)
		{
			// With HCENTER anchors these offsets make tit1 end and tit2 begin at x 120, so the
			// halves meet in the middle.
			g.drawImage(tit1,120-tit1.getWidth()/2,160,Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(tit2,120+tit2.getWidth()/2,160,Graphics.HCENTER|Graphics.VCENTER);
		}else if (frame >= 10){
			if (frame < 26){     /** CORTINA INCIO*/
				blind +=3;
				
			}else{
				// From frame 26 the cards picture is drawn before the parted title halves, so they
				// overlap it; after frame 40 the option list and chip cursor are added.
				g.drawImage(cards, 120,160, Graphics.HCENTER|Graphics.VCENTER);
				if (frame>40){
				g.drawImage(op, 120,260, Graphics.HCENTER|Graphics.TOP);
				
					switch (selected){
					case 0:
						g.drawImage(ficha, 50,258, Graphics.TOP|Graphics.LEFT);			
						break;
					case 1:
						g.drawImage(ficha, 50,275, Graphics.TOP|Graphics.LEFT);
						break;
					case 2:
						g.drawImage(ficha, 50,287, Graphics.TOP|Graphics.LEFT);

					}}
				
				
			}
			g.drawImage(tit1,120-tit1.getWidth()/2,160- blind,Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(tit2,120+tit2.getWidth()/2,160+ blind,Graphics.HCENTER|Graphics.VCENTER);
		}
		frame++;
		g.setColor(0xFFFFFF);		//blanco
		g.drawRect(0,0,239,319);

	}/**Fin del Paint*/
	public final void run() {
		
		while(running){
			this.repaint();
			try {		Thread.sleep(50);	}
			catch(InterruptedException ex){ex.printStackTrace() ;}				
		}		
	}

	protected final void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		switch (action){
		// UP and DOWN wrap selected through 0 to 2, matching the three cursor positions in paint.
		case UP:
			selected-=1;
			if (selected<0){selected=2;};
			break;
		case DOWN:
			selected+=1;
			if (selected>2){selected=0;};
			break;
			
		case FIRE:
			switch (selected){
			case 0:

				 // Option 0 asks the platform to open a web address, ignores any failure, then
				 // calls salir.
				 try {
					 midlet.platformRequest("http://www.juegos.example");
				 }catch (Exception ex) {}
				//activa moregames
				midlet.salir();				
				break;
			case 1:
				//Iniciar juego
				running=false;
				midlet.iniciarJuego();
				break;
			case 2:
				running=false;
				midlet.salir();
				//salir del juego
				break;
			}			
			break;
		}
		
	
	}

}
