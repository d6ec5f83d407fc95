import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{
    // ------------------------------------------------------------ 타이머/스레드
    private int frameDelay;                      // 프레임당 목표 시간 (ms)
    private long timeBudget;
    private static long timeOffset;
    private byte versionTag = 2;
    private int gateState;
    private int gateCounter;
    private static int hideState;

    // ------------------------------------------------------------ 게임 상태
    public int chapter;                          // 배경 종류 (0..4)
    public int frameCount;                       // 배경 변형 번호
    public int scrollY;
    public int counter;

    public boolean dirty;
    public boolean enabled;
    public int progress;                         // 진행 바 (0 .. 10)

    private static boolean animating;
    private static boolean backRequested;

    public int scrollOffset;
    public static boolean dialogOpen;            // 대화창 열림
    public boolean fading;
    public int offsetY;                          // 대사 그룹 인덱스

    private int sceneId;

    // ------------------------------------------------------------ 캐릭터
    public Actor player;                         // 플레이어

    // ------------------------------------------------------------ 이펙트
    public Effect[] effects;

    // ---------------------------------------------------------------- 아이템
    public int[] itemIds;
    public int[] entityIds;
    public int[] levelLimits;
    public int[] unitCounts;

    // ---------------------------------------------------------------- 에셋
    public static Image[] hudImages;             // 타이틀 화면 이미지
    public static Image[] numImages;             // 숫자
    public Image[] bulletImages;                 // HUD 이미지

    public String title;
    public String[] menuItems;

    public int unitCount;
    public int cooldown;
    public int fadeAlpha;
    public int frame;

    public Actor[] actors;
    private int spriteCount;                     // actors 중 사용 중인 개수

    public static int enemyCount;                // effects 중 사용 중인 개수

    // -------------------------------------------------------------- 맵 / 카메라
    public int actorCount;
    public int cooldown2;                        // 0보다 크면 상하 바가 깜빡임
    public int ticks;
    public int chapter2;

    public int cameraX2;
    public int cameraY2;
    public int animFrame;

    public static int dialogState;               // 현재 상태 번호
    public static int animTick;                  // 공용 애니메이션 카운터 (0..600)

    // ---------------------------------------------------------------- 메뉴
    public String[] dialogLines;                 // 대화창 줄바꿈 결과
    private static int maxItems;                 // 틱 간격 (ms)
    public boolean blink;
    public int energy;
    public int bossHp;                           // 도움말 페이지 번호
    public int bossTimer;                        // 정보 페이지 번호
    public boolean animationEnabled;             // 정보 화면 페이지 넘김 표시

    public int selectedIndex;                    // 타이틀 메뉴 선택 항목
    public int cardIndex;
    public boolean hasPages;                     // 도움말 화면 페이지 넘김 표시
    public boolean debugMode;                    // 저장 데이터 있음
    public boolean dialogOpen2;                  // 타이틀 메뉴 표시 중
    public int frameDelay3;                      // 한 페이지의 줄 수
    public String[] aboutLines;                  // 정보 화면 라인
    public String[] creditLines;                 // 도움말 / 비법 화면 라인

    public int manaCharges;
    public int comboHits;                        // 연타 카운트
    public boolean attacked;
    public int attackMode;
    public boolean enemyAlert;

    // ---------------------------------------------------------- 이미지
    public Image backgroundImage;
    public Image bgLayer2;

    public Image banner;

    private void drawHud(Graphics g)
    {
        if ((player.state == Actor.TYPE_8 || player.state == Actor.TYPE_9)
                && (player.sprite.animType == 3 || player.sprite.animType == 4 || player.sprite.animType == 5)
                || (cooldown2 > 0 && dialogState != 30))
        {
            if (animTick % 2 == 0)  g.setColor(0xff0000);   // 빨간색
            else                    g.setColor(0x000000);
            g.fillRect(0,0,240,32);
            g.fillRect(0,288,240,32);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, 240, 32);
            g.fillRect(0, 288, 240, 32);
        }

        // ---- 상단 HUD ----
        g.drawImage(bulletImages[0], 0, 0, 0);

        // 게이지
        g.setClip(70, 4, 88 * player.speed / player.maxSpeed, 8);
        g.drawImage(bulletImages[3], 70, 4, 0);
        GameUtil.resetClip(g);
        if (player.bonusScore / 100 >= 1
         && animTick / 2 % 2 == 0)
            g.drawImage(bulletImages[18], 57, 15, 0);
        if (player.bonusScore / 100 >= 2
         && animTick / 2 % 2 == 0)
            g.drawImage(bulletImages[18], 57,  4, 0);
        GameUtil.resetClip(g);
        if (player.bonusScore < 300)
        {
            g.setClip(70, 15, 88 * (player.bonusScore % 100) / 100, 8);
            g.drawImage(bulletImages[4], 70, 15, 0);
        } else {
            if (animTick / 2 % 2 == 0)                         // 300 이상이면 깜빡임
            {
                g.setClip(70,15,88,8);
                g.drawImage(bulletImages[4], 70, 15, 0);
            }
        }
        GameUtil.resetClip(g);
        if (player.bonusScore >= 100
         && animTick / 5 % 2 == 0)
        {
            g.setColor(0xffffff);
            g.drawString("\u63099\u952e\u53d1\u52a8\u5927\u62db", 75, 35, 0);
        }

        GameUtil.resetClip(g);
        if (attacked)
            GameUtil.drawCounter(g, "" + comboHits, bulletImages[20], 185, 58);
        if (comboHits > 0)
        {
            g.drawImage(bulletImages[19], 160, 60, 0);
            if (!attacked)
                GameUtil.drawCounter(g, "" + comboHits, bulletImages[21], 190, 63);
        }

        g.drawImage(bulletImages[6], 205, 6, 0);
        g.drawImage(bulletImages[5], 182, 6, 0);

        if (attackMode == 3)
            g.drawImage(bulletImages[7], 204, 5, 0);
        if (attackMode == 1)
            g.drawImage(bulletImages[7], 181, 5, 0);

        // ---- 하단 HUD ----
        g.drawImage(bulletImages[1], 0, 276, 0);
        g.drawImage(bulletImages[2], 111, 279, 0);

        g.drawImage(bulletImages[8], 68, 289, 0);

        g.drawImage(bulletImages[16], 14, 294, 0);
        g.drawImage(bulletImages[17], 36, 294, 0);

        // 숫자 오버레이
        GameUtil.drawNumber(g, "" + manaCharges, numImages[0], 43, 305);
        GameUtil.drawNumber(g, "" + chapter2, numImages[0], 21, 305);

        // type 3/5/6/7 액터의 체력바와 초상
        for (int i = 0; i < spriteCount; i++)
        {
            if (actors[i].isActive
             && (actors[i].type == 3
              || actors[i].type == 6
              || actors[i].type == 5
              || actors[i].type == 7)
             && actors[i].isTransition)
            {
                g.setColor(0xff0000);
                g.setClip(136 + 60 - 60 * actors[i].speed / actors[i].maxSpeed,
                             307, 60 * actors[i].speed / actors[i].maxSpeed, 13);
                g.fillRect(136, 307, 60, 8);
                GameUtil.resetClip(g);
                g.setColor(0xffff00);
                g.drawRect(136, 307, 60, 8);

                // 종류별 초상 + 이름표
                if (actors[i].type == 3)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[11], 203, 283, 0);
                    g.drawImage(bulletImages[14], 173, 293, 0);
                }
                else if (actors[i].type == 6)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[12], 203, 283, 0);
                    g.drawImage(bulletImages[14], 173, 293, 0);
                }
                else if (actors[i].type == 5)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[9], 203, 283, 0);
                    g.drawImage(bulletImages[13], 173, 293, 0);
                }
                else if (actors[i].type == 7)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[10], 203, 283, 0);
                    g.drawImage(bulletImages[15], 173, 293, 0);
                }
            }
        }
    }

    // 정보 화면: 페이지 단위로 라인 표시
    private void drawAbout(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0,0,240,320);
        g.setColor(0xffffff);
        g.drawString("关于", 120, 0, Graphics.TOP|Graphics.HCENTER);

        int base,loopEnd;
        if (aboutLines != null)
        {
            if (bossTimer < aboutLines.length/frameDelay3)
            {
                base    = 0 + bossTimer*frameDelay3;
                loopEnd = base+frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(aboutLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            } 
			else 
			{
                base    = 0 + bossTimer*frameDelay3;
                loopEnd = base+aboutLines.length%frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(aboutLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            }
        }

        if (animationEnabled)
        {
            g.setColor(0xffffff);
            g.drawString("\u7ffb\u9875",0,298,0);
        }
    }

    private void drawHelp(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0,0,240,320);
        g.setColor(0xffffff);
        g.drawString("帮助", 120, 0, Graphics.TOP|Graphics.HCENTER);

        int base,loopEnd;
        if (creditLines != null)
        {
            if (bossHp < creditLines.length/frameDelay3)
            {
                base    = 0 + bossHp*frameDelay3;
                loopEnd = base+frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(creditLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            } 
			else 
			{
                base    = 0 + bossHp*frameDelay3;
                loopEnd = base+creditLines.length%frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(creditLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            }
        }

        if (hasPages)
        {
            g.setColor(0xffffff);
            g.drawString("\u7ffb\u9875",0,298,0);
        }
    }

    private void drawTitle(Graphics g)
    {
        final int rowGap = 30;
        final int leftInset = 52;
        final int textY = 90;
        final int menuOffsetY = 50;
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);

        // 타이틀 로고 이미지
        g.drawImage(hudImages[0], 120, 160, Graphics.VCENTER|Graphics.HCENTER);

        // 세 이미지를 번갈아 표시
        if (animTick / 2 % 3 == 0)
            g.drawImage(hudImages[2], 120, 233, Graphics.TOP|Graphics.HCENTER);
        if (animTick / 2 % 3 == 1)
            g.drawImage(hudImages[3], 120, 212, Graphics.TOP|Graphics.HCENTER);
        if (animTick / 2 % 3 == 2)
            g.drawImage(hudImages[4], 120, 240, Graphics.TOP|Graphics.HCENTER);

        if (!dialogOpen2)
        {
            if (animTick % 8 <= 4)
                GameUtil.drawCenteredText(g, "\u6309\u4efb\u610f\u952e\u5f00\u59cb", 120, 280,
                          0, 0xffff00, Graphics.TOP|Graphics.HCENTER);
        } else {
            // 메뉴 항목 배경, 항목 간 30px 간격
            int i;
            for (i = 0; i < GameText.menuLabelsB.length; i++)
                g.drawImage(hudImages[1], leftInset,
                                86 + i * rowGap + menuOffsetY, 0);

            // 저장 데이터 유무에 따라 두 번째 항목 문구 변경
            if (!debugMode)  GameText.menuLabelsB[1] = "\u6ca1\u6709\u5b58\u6863";
            else
                GameText.menuLabelsB[1] = "\u7ee7\u7eed\u6e38\u620f";

            for (i = 0; i < GameText.menuLabelsB.length; i++)
                GameUtil.drawCenteredText(g, GameText.menuLabelsB[i], 120,
                              textY + i * rowGap + menuOffsetY,
                              0, 0xffffff, Graphics.TOP|Graphics.HCENTER);

            // 현재 선택
            GameUtil.drawCenteredText(g, GameText.menuLabelsB[selectedIndex], 120,
                          textY + selectedIndex * rowGap + menuOffsetY,
                          0, 0xffff00, Graphics.TOP|Graphics.HCENTER);
        }
    }

    // 비법 화면: 라인 목록 + 하단 진행 바
    private void drawCredits(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);

        g.setColor(0xffffff);
        g.drawString("\u6e38\u620f\u79d8\u7c4d\uff1a", 120, 30, Graphics.TOP|Graphics.HCENTER);

        if (creditLines != null)
        {
            for (int i = 0; i < creditLines.length; i++)
            {
                g.drawString(creditLines[i], 120, 22 + i * 22 + 40, Graphics.TOP|Graphics.HCENTER);
            }
        }

        // 진행 바 (흰색 바탕 + 파란색 진행분)
        g.setColor(0xffffff);
        g.fillRect(0, 319, 240, 1);
        g.setClip(0, 319, 240 * progress / 10, 1);
        g.setColor(0x0000ff);
        g.fillRect(0, 319, 240, 1);
        GameUtil.resetClip(g);
    }

    /**
     * 흰 바탕 위에 이미지를 화면 중앙에 그린다.
     */
    private void drawSplash(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);

        g.drawImage(backgroundImage, 240 / 2, 320 / 2, Graphics.VCENTER|Graphics.HCENTER);
    }

    // 필드 화면: 배경 레이어, 이펙트, 액터, HUD
    private void drawField(Graphics g)
    {
        // --- 배경 레이어 ---
        if (chapter==0)
        {
            g.setColor(0x685070);
            g.fillRect(0,0,240,50);

            g.drawImage(banner, cameraX2/2, cameraY2+12*fadeAlpha-89 +16-78 +animFrame,0);
            g.drawImage(bgLayer2, cameraX2, cameraY2+12*fadeAlpha-89 +animFrame,0);

            g.drawImage(banner, cameraX2/2 + 192, cameraY2+12*fadeAlpha-89 +16-78 +animFrame,0);
            g.drawImage(bgLayer2, cameraX2+192, cameraY2+12*fadeAlpha-89 +animFrame,0);

            g.drawImage(banner, cameraX2/2 + 192+192, cameraY2+12*fadeAlpha-89 +16-78 +animFrame,0);
            g.drawImage(bgLayer2, cameraX2+192+192, cameraY2+12*fadeAlpha-89 +animFrame,0);
        }

        if (chapter==1)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,50);

            if (frameCount!=4 && frameCount!=8 && frameCount!=9 && frameCount!=10)
            {
                g.drawImage(banner, cameraX2/3, 0 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144, 0 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144+144, 0 +animFrame,0);
            }
            else
            {
                g.drawImage(banner, cameraX2/3, 16 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144, 16 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144+144, 16 +animFrame,0);
                g.drawImage(bgLayer2, cameraX2/2+5, cameraY2+11*fadeAlpha-57 +animFrame,0);
            }
        }

        if (chapter==2)
        {
            g.setColor(0x282830);
            g.fillRect(0,0,240,50);

            g.drawImage(banner, cameraX2, 32 +animFrame,0);
            g.drawImage(banner, cameraX2 + 192, 32 +animFrame,0);
            g.drawImage(banner, cameraX2 + 192+192, 32 +animFrame,0);

            for (int i=0; i<7; i++)
            {
                g.drawImage(bgLayer2, cameraX2+i*64, cameraY2+12*fadeAlpha +animFrame,0);
            }
        }

        if (chapter==3)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,50);
            if (frameCount==0)
            {
                g.drawImage(banner, cameraX2 + 144, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2 + 144+128, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==1  || frameCount==5)
            {
                g.drawImage(banner, cameraX2 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==2  || frameCount==7)
            {
                g.drawImage(banner, cameraX2 - 120 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2 - 120, cameraY2+12*fadeAlpha-160 + animFrame,0);
                g.drawImage(bgLayer2, cameraX2 - 120+240+160, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==3  || frameCount==6 || frameCount==8)
            {
                g.drawImage(banner, cameraX2 - 120 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2 - 120, cameraY2+12*fadeAlpha-160 + animFrame,0);
                g.drawImage(bgLayer2, cameraX2 - 120+240+160, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==4)
            {
				g.drawImage(banner, cameraX2 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
        }
        if (chapter==4)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,50);
            g.drawImage(banner, cameraX2, cameraY2+12*fadeAlpha-160 + animFrame, 0);
            g.drawImage(banner, cameraX2 + 1*128, cameraY2+12*fadeAlpha-160 + animFrame, 0);
            g.drawImage(banner, cameraX2 + 2*128, cameraY2+12*fadeAlpha-160 + animFrame, 0);
            g.drawImage(banner, cameraX2 + 3*128, cameraY2+12*fadeAlpha-160 + animFrame, 0);
        }

        paintForeground(g);
        GameUtil.resetClip(g);

        // 종류 10..13 이펙트
        {
            for (int i = 0; i < enemyCount; i++)
            {
                if (effects[i] == null) continue;
                if (effects[i].active &&
                    (effects[i].kind == 10 || effects[i].kind == 11 || effects[i].kind == 12 || effects[i].kind == 13))
                {  effects[i].paint(g, cameraX2, cameraY2 + animFrame);      }
            }
        }

        // --- 배경 종류/변형별 추가 효과 ---
        if (sceneId == 8 && !enemyAlert)
        {
            if (chapter==0 && frameCount!=5)  drawEffect(g,3,22,14);

            if (chapter==1)
            {
                if (frameCount!=5 && frameCount!=10)
                                                          drawEffect(g, 3, 22, 14);
                if (frameCount==1 || frameCount==5)       drawEffect(g, 0, 15, 12);
                if (frameCount==3)                        drawEffect(g, 0, 20, 12);
            }

            if (chapter==2 && frameCount!=3) drawEffect(g,3,22,14);

            if (chapter==3)
            {
                if (frameCount!=8 && frameCount!=4 && frameCount!=7) 
				                                       drawEffect(g,3,22,14);
                if (frameCount==2)                     drawEffect(g, 0, 12, 11);
                if (frameCount==4)                     drawEffect(g, 0, 17, 11);
                if (frameCount==7)                     drawEffect(g, 0, 13, 11);
            }

            if (chapter==4 && frameCount!=5)  drawEffect(g, 3, 22, 14);
        }
        GameUtil.resetClip(g);

        if (dialogState==30)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,320);
        }

        drawSortedActors(g);

        if (dialogState==30)
        {
            for (int i=0; i<enemyCount; i++)
            {
                if (effects[i]==null) continue;
                if (effects[i].active && effects[i].kind==2)
                {
                    effects[i].paint(g, cameraX2, cameraY2);
                }
            }
        }

        GameUtil.resetClip(g);

        if (dialogState!=30)
            paintBackground(g);
        GameUtil.resetClip(g);
    }

    public void run()
    {
        if (hideState < 1)
        {
            while (timeOffset < timeBudget)
            {
                if (!isShown()) continue;
                long t0 = System.currentTimeMillis();   // 이번 프레임 시작 시각
                onTick();
                repaint();
                serviceRepaints();
                int dt = (int)(System.currentTimeMillis() - t0); // 이번 프레임 소요 ms
                if (dt < frameDelay)
                {                         // 목표 프레임시간보다 빨리 끝난 경우
                    try { Thread.sleep(frameDelay - dt); }
					catch (Exception exception) { }
                    timeOffset += frameDelay;
                } else {
                    timeOffset += frameDelay;
                }
            }
            bumpGate();
            try
            {
                initGame();
            }
			catch (Exception ignored)
            {            }
            return;
        }
        // 메인 루프: maxItems ms마다 한 틱
        long tLoadTick = 0;
        long tFrame = 0;
        while (true)
        {
            Thread.yield();
            try
            {
                long t0 = System.currentTimeMillis(); // 현재 시각
                if (t0 - tLoadTick >= maxItems)
                {
                    tLoadTick = System.currentTimeMillis();
                    updateScene();
                    repaint();
                    animTick++;
                    if (animTick > 600)
                    {
                        animTick = 0;
                    }
                    if (!blink)
                        stopMusic(); else   startMusic();
                }
            } catch (Exception ignored) { }
        }
    }

    private void handleFlags()
    {
        if (animating)
        {
            animating = false;
            blink = true;
            setScene(1);
        }
        if (backRequested)
        {
            backRequested = false;
            blink = false;
            setScene(1);
        }
    }

    /**
     * 대화창을 연다.
     * - m_offsetY / textIndex 로 대사 엔트리 선택, 208px 폭으로 줄바꿈
     * - 이미 상태 10이면 mapNum 만 저장하고 돌아간다
     */
    private void startStage(int m_offsetY, int textIndex, int mapNum)
    {
        this.cardIndex = mapNum;
        if (dialogState == 10)
            return;

        dialogOpen = true;
        this.offsetY = m_offsetY;

        dialogLines = GameUtil.wrap(GameText.dialogueLines[this.offsetY][textIndex],208);

        animTick     = 0;
        scrollOffset = 0;

        dialogState = 10;  
    }

    private void setState(int id)
    {
        animTick = 0;

        // 상태별 초기화
        switch (id)
        {
            case 17:
                dialogOpen = true;
                break;

            case 14:
                actorCount = 0;
                break;

            case 21:
                ticks = 40;
                break;

            case 11:
                dialogOpen = false;
                fading = false;
                break;

            case 22:
                ticks = 40;
                break;

            case 19:
                unitCount = 0;
                break;

            case 23:
                cooldown = 0;
                break;

            case 18:
                this.menuItems = null;
                scrollY = 0;
                break;

            case 15:
                scrollY = 0;
                this.menuItems = null;
                this.menuItems = GameUtil.wrap(GameText.creditsTexts[1], 230);
                break;

            default:
                break;
        }
        dialogState = id;
    }

}
